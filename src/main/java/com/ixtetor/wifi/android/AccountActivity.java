/*
 * Edits the stored account: a username, a password and, when the configuration allows, a domain
 * picked from StringTable keys. onCreate reads the from-main-page flag and builds the views;
 * outside that flow it also restyles the screen and adds a navigation bar. onStart fills the
 * fields from AppPreferences and attaches the shared watcher, which onStop detaches again.
 * saveAccount writes the fields back and finishes with result 200, and cancelAccount finishes
 * without setting a result; when opened from the main page, both first start the main activity.
 */
package com.ixtetor.wifi.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.session.StringTable;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;

public class AccountActivity extends Activity {

	/**
	 * Intent extra key under which callers put the boolean flag that onCreate reads into
	 * fromMainPage.
	 */
	public static String EXTRA_FROM_MAIN_PAGE = "";

	private EditText usernameEdit;
	private EditText passwordEdit;
	private LinearLayout domainLayout;
	private Spinner domainSpinner;
	private Button continueButton;
	Button skipButton;

	private AppPreferences accountSettings;
	private ConfigDatabase configManager;
	private boolean fromMainPage = false;

	private NavigationBar navBar;

	TextWatcher textWatcher = new AccountTextWatcher(this);

	private void initNavBar() {
		navBar = (NavigationBar) findViewById(ViewIds.nav_bar);
		navBar.setBarTitle(getString(StringResources.settings_account_title));
		navBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
		navBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
		navBar.setLeftBarButton("");
		navBar.setVisibility(View.VISIBLE);

		final FinishOnResultListener accListener = new FinishOnResultListener(
				AccountActivity.this);
		navBar.setNavigationBarListener(accListener);
	}

	/**
	 * Continue is enabled only when both fields are non-empty; onStart applies the same rule when
	 * it fills the fields.
	 */
	final void updateContinueButton() {
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			continueButton.setEnabled(false);
		} else {
			continueButton.setEnabled(true);
		}
	}

	private void initViews() {
		continueButton = (Button) findViewById(ViewIds.buttonContinue);
		continueButton.setOnClickListener(new EulaAcceptListener(AccountActivity.this));

		skipButton = (Button) findViewById(ViewIds.buttonSkip);
		skipButton.setOnClickListener(new EulaDeclineListener(AccountActivity.this));

		domainLayout = (LinearLayout) findViewById(ViewIds.domain_layout);
		usernameEdit = (EditText) findViewById(ViewIds.username_edit_text);
		passwordEdit = (EditText) findViewById(ViewIds.password_edit_text);
		domainSpinner = (Spinner) findViewById(ViewIds.domain_spinner);
		// A hidden domain row leaves the spinner without an adapter. When the row is shown, the
		// spinner lists StringTable keys, which saveAccount maps back to values.
		if(!shouldShowDomain()) {
			domainLayout.setVisibility(View.GONE);
		} else {
		    ArrayAdapter<String> domainAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, StringTable.getKeys());
            domainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            domainSpinner.setAdapter(domainAdapter);		    
		}

		// Outside the main-page flow the two buttons read OK and Cancel.
		if (!fromMainPage) {
			continueButton.setText(StringResources.common_ok);
			skipButton.setText(StringResources.common_cancel);
		}
	}

	final void saveAccount() {
		String username = usernameEdit.getText().toString();
		String selectedDomain = (String) domainSpinner.getSelectedItem();
		String password = passwordEdit.getText().toString();

		accountSettings.setPassword(password);
		accountSettings.setUsername(username);

		// The spinner holds display keys, so the stored domain is the matching StringTable value
		// rather than the shown text.
		accountSettings.setDomain(StringTable.getValue(selectedDomain));

		// Result code 200 reports a save to the starting activity; cancelAccount sets none, so the
		// caller sees the default cancelled result.
		setResult(200);

		if (fromMainPage) {
			openMainPage();
		}

		finish();
	}

	final void cancelAccount() {
		if (fromMainPage) {
			openMainPage();
		}
		finish();
	}

	private void openMainPage() {
		startActivity(new Intent(AccountActivity.this, WifiApplication.getAppWithLocale().getMainActivityClass()));
	}

	/**
	 * The domain row is shown only when IsHideRealmInAccountEditor equals "false" in any letter
	 * case; a missing value or any other value hides it.
	 */
	public boolean shouldShowDomain() {
	    return "false".equalsIgnoreCase(configManager.getValue("IsHideRealmInAccountEditor"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.account);

		Intent intent = getIntent();
		if (intent != null) {
			fromMainPage = intent.getBooleanExtra(EXTRA_FROM_MAIN_PAGE, false);
		}

		accountSettings = new AppPreferences();
		configManager = ConfigDatabase.getInstance();

		initViews();

		// Outside the main-page flow the splash image gives way to a plain background, restyled
		// buttons and a navigation bar.
		if (!fromMainPage) {
			RelativeLayout mainLayout = (RelativeLayout) findViewById(ViewIds.account_layout);
			View splashImg = findViewById(ViewIds.splashImageView);

			mainLayout.setBackgroundColor(getResources().getColor(
					ColorIds.main_background));
			splashImg.setVisibility(View.GONE);
			continueButton.setBackgroundResource(DrawableIds.main_btn);
			continueButton.setTextColor(getResources().getColor(
					android.R.color.white));
			skipButton.setBackgroundResource(DrawableIds.main_btn);
			skipButton.setTextColor(getResources().getColor(
					android.R.color.white));

			initNavBar();
		}
	}

	@Override
	protected void onStart() {
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Account Page", true);
		// The fields are filled before the watcher is attached, so these setText calls do not
		// reach it, and the button state is set directly below.
		String username = accountSettings.getUsername();
		String password = accountSettings.getPassword();
		String domain = accountSettings.getDomain();		
		usernameEdit.setText(username);
		passwordEdit.setText(password);

		usernameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);

		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			continueButton.setEnabled(false);
		} else {
			continueButton.setEnabled(true);
		}
		// With nothing saved at all, the first domain is preselected; otherwise the stored value
		// is looked up to find its spinner position.
		if(TextUtils.isEmpty(domain) && TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            domainSpinner.setSelection(0, true);  
         }else {
			int index = StringTable.indexOfValue(domain);
			domainSpinner.setSelection(index, true);
		}
		Selection.setSelection(usernameEdit.getText(), username.length());
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This pairs with onStart; without the removal, each restart would attach the same watcher
		// again and it would fire several times per edit.
		usernameEdit.removeTextChangedListener(textWatcher);
		passwordEdit.removeTextChangedListener(textWatcher);
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Account Page");
		WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
	}

}
