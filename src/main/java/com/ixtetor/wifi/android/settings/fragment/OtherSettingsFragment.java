/*
 * Hosts the miscellaneous settings table and the dialogs its rows open. onCreateView loads
 * preferences and the application context before building the table, so the listeners find them
 * already set. The language dialog passes a pick to LanguageSelectListener, which may call
 * showLocaleChangeWarning; that dialog's OK button stores the locale and restarts the app. The
 * share dialog passes its pick to RecommendShareListener.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.SettingIds;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings page for miscellaneous items. Rows come from SettingsListBuilder, and taps go to
 * OtherItemClickListener, which reads clickedView, items and settings from here.
 */
public class OtherSettingsFragment extends Fragment{

    private View rootView;
    /**
     * Row last tapped, set by OtherItemClickListener; null until the first tap.
     */
    public View clickedView;
    Context context;
    /**
     * Item ids from SettingsListBuilder, indexed by each row's tag.
     */
    public List items;
    public UITableView tableView;
    public AppPreferences settings;

    private void initOtherTable() {
        // tableView must be assigned before refreshOtherItems uses it, and commit is called only
        // after the rows are added.
        tableView = (UITableView) rootView.findViewById(ViewIds.otherTableView);
        refreshOtherItems();
        tableView.commit();
    }

    /* refresh the other settings items */
    public void refreshOtherItems() {
        items = SettingsListBuilder.getInstance().getMiscItems();
        // With no items the table is hidden and no click listener is attached.
        if (items != null && items.size() > 0) {
            SettingsListBuilder.getInstance().addMiscItems(tableView);
            OtherItemClickListener clickListener = new OtherItemClickListener(this);
            tableView.setClickListener(clickListener);
        } else {
            tableView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // settings and context are read by the listeners, so they are set before the table is
        // built.
        settings = WifiApplication.getAppWithLocale().getSettings();
        context = WifiApplication.getAppContext();
        rootView = inflater.inflate(LayoutIds.settings_fragment_other, container,
                false);
        initOtherTable();
        return rootView;
    }

    public void showLocaleChangeWarning(final String locale) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity())
                .create();
        alertDialog.setTitle(StringResources.main_app_name);
        alertDialog.setIcon(DrawableIds.ic_dialog);
        alertDialog.setMessage(getString(StringResources.settings_warnings_to_change_locale));
        // OK leads to LocaleRestartListener with the chosen locale; Cancel cancels the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(StringResources.common_ok),
                new LocaleRestartListener(this, locale));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(StringResources.common_cancel),
                new DialogCancelListener(this));

        alertDialog.show();
    }

    public void showLanguageDialog() {
        final String[] languageArray = getResources().getStringArray(
                SettingIds.language_value);
        // Builds two maps over language_value. One maps locale to position for finding the current
        // choice; the other maps position to locale for the listener. With duplicate entries,
        // localeMap keeps the last position.
        Map<String, Integer> localeMap = new HashMap<String, Integer>();
        Map<Integer, String> reverseLocaleMap = new HashMap<Integer, String>();
        for (int i = 0; i < languageArray.length; i++) {
            localeMap.put(languageArray[i], i);
            reverseLocaleMap.put(i, languageArray[i]);
        }

        // The stored locale must be one of the language_value entries; otherwise get returns null
        // and unboxing it throws NullPointerException.
        final int selectedIndex = localeMap.get(settings.getLocale());

        AlertDialog.Builder b = new AlertDialog.Builder(this.getActivity());
        b.setTitle(StringResources.settings_locale_switch_dialog_title);
        // Labels come from SettingIds.languages and are matched to locales by position, so both
        // arrays must list languages in the same order.
        b.setSingleChoiceItems(SettingIds.languages, selectedIndex,
                new LanguageSelectListener(this, reverseLocaleMap, selectedIndex));
        b.setNegativeButton(StringResources.common_cancel, new LanguageCancelListener(this));

        AlertDialog alert = b.create();
        if (alert.isShowing() == false) {
            alert.show();
        }
    }

    public void showRecommendDialog() {
        String[] recommendArray = getResources().getStringArray(
                SettingIds.recommend_value);
        final List<String> recommendItems = Arrays.asList(recommendArray);
        String share = settings.getRecommend();
        // parseInt normalizes the stored value before lookup, e.g. "01" becomes "1". A non-numeric
        // value throws NumberFormatException, and a value missing from recommend_value gives -1,
        // so no row is preselected.
        int selectedIndex = recommendItems.indexOf(String
                .valueOf(Integer.parseInt(share)));

        AlertDialog.Builder b = new AlertDialog.Builder(
                OtherSettingsFragment.this.getActivity());
        b.setTitle(StringResources.settings_recommend_share);
        b.setSingleChoiceItems(SettingIds.recommend, selectedIndex,
                new RecommendShareListener(this, recommendItems));
        b.setNegativeButton(StringResources.common_cancel, new RecommendCancelListener(this));

        AlertDialog alert = b.create();
        if (alert.isShowing() == false) {
            alert.show();
        }
    }

}
