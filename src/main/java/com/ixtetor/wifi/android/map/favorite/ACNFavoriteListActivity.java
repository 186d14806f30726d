/*
 * Lists the user's favorite hotspots. A tap opens a hotspot's detail screen, and a long press
 * offers to delete it. The favorites list, adapter, connectivity handles and selected favorite are
 * package fields that the listener classes read and replace. onCreate builds the navigation bar
 * and list, onResume reloads favorites from FavoriteManager, and onStart and onStop bracket an
 * analytics session with a timed page event. The dialog builders attach listeners that set map
 * readiness and the option flag before openFavorite launches the detail screen.
 */
package com.ixtetor.wifi.android.map.favorite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.search.IntentExtras;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.List;

public class ACNFavoriteListActivity extends Activity {

    /**
     * Favorite hotspots in list order. The click listeners index this list by row position, so it
     * must match the adapter's items.
     */
    List favorites;
    ListView listView;
    ConnectivityManager connectivityManager;
    /**
     * Refreshed on each item click; null means there is no active network.
     */
    NetworkInfo networkInfo; 
    AppPreferences appPreferences;
    /**
     * The favorite last tapped, which the charge and confirmation dialog listeners open.
     */
    Hotspot selectedFavorite;
    ArrayAdapter adapter;
    private NavigationBar navigationBar;

    /**
     * The listeners are created when the field is initialized and attached to the list in
     * onCreate.
     */
    AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);

    AdapterView.OnItemLongClickListener itemLongClickListener = new FavoriteLongClickListener(this);

    private String tag = ACNFavoriteListActivity.class.getSimpleName();

    /**
     * Builds the second confirmation shown when MapDoubleConfirm is true. OK marks the map ready
     * and sets the option value before opening the selected favorite. Cancel marks the map not
     * ready and still opens the favorite.
     */
    Dialog createMessageDialog(int resourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(DrawableIds.ic_dialog);
        builder.setTitle(StringResources.main_app_name);
        builder.setMessage(resourceId);
        builder.setPositiveButton(StringResources.common_ok,
                new FavoriteEnableConfirmListener(this));
        builder.setNegativeButton(StringResources.common_cancel, new FavoriteDisableListener(this));
        return builder.create();
    }

    /**
     * Builds the delete confirmation for one hotspot. OK removes it and rebuilds the list, and
     * Cancel only closes the dialog.
     */
    final Dialog createConfirmDialog(String message, Hotspot hotspot) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(DrawableIds.ic_dialog);
        builder.setTitle(StringResources.main_app_name);
        builder.setMessage(message);
        builder.setPositiveButton(StringResources.common_ok,
                new FavoriteRemoveListener(this, hotspot));
        builder.setNegativeButton(StringResources.common_cancel,
                new FavoriteEmptyDialogListener(this));
        return builder.create();
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(getString(StringResources.map_favorite));
        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);
        // The left button has an empty title, and its tag 0 result finishes the activity.
        navigationBar.setLeftBarButton("");
        FavoriteNavigationBarListener favoriteNavigationBarListener = new FavoriteNavigationBarListener(
                this);
        navigationBar.setNavigationBarListener(favoriteNavigationBarListener);
    }

    /**
     * Passes the hotspot's fields as separate extras. The hotspot must not be null, so
     * selectedFavorite has to be set before any dialog listener calls this.
     */
    void openFavorite(Hotspot hotspot) {
        Intent intent = new Intent(this, WifiApplication.getAppWithLocale().getHotspotDetailClass());
        intent.putExtra(IntentExtras.ID, hotspot.getId());
        intent.putExtra(IntentExtras.COUNTRY, hotspot.getCountry());
        intent.putExtra(IntentExtras.DISTRICT, hotspot.getDistrict());
        intent.putExtra(IntentExtras.CITY, hotspot.getCity());
        intent.putExtra(IntentExtras.INDEX, hotspot.getIndex());
        intent.putExtra(IntentExtras.NAME, hotspot.getName());
        intent.putExtra(IntentExtras.TYPE, hotspot.getType().getCode());
        intent.putExtra(IntentExtras.HOURS, hotspot.getHours());
        intent.putExtra(IntentExtras.LABEL, hotspot.getLabel());
        intent.putExtra(IntentExtras.WEBSITE, hotspot.getWebsite());
        intent.putExtra(IntentExtras.PHONE, hotspot.getPhone());
        intent.putExtra(IntentExtras.ADDRESS, hotspot.getAddress());
        startActivity(intent);
    }

    /**
     * Builds the mobile data notice. The check box updates the option-disabled flag each time it
     * toggles. OK hands over to FavoriteChargeDialogListener for an optional second confirmation.
     * Cancel stores the box state, marks the map not ready and opens the favorite anyway.
     */
    final Dialog createChargeDialog(int resourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(DrawableIds.ic_dialog);
        builder.setTitle(StringResources.main_app_name);
        View layout = LayoutInflater.from(this).inflate(LayoutIds.charge_confirmation, null);
        CheckBox checkBox = (CheckBox)layout.findViewById(ViewIds.checkbox);
        TextView message = (TextView)layout.findViewById(ViewIds.charge_message);
        message.setText(resourceId);
        builder.setView(layout);
        checkBox.setOnCheckedChangeListener(new FavoriteChargeCheckListener(this,checkBox));
        builder.setTitle(getString(StringResources.main_app_name));
        builder.setPositiveButton(StringResources.common_ok, new FavoriteChargeDialogListener(this));
        builder.setNegativeButton(StringResources.common_cancel, new FavoriteChargeConfirmListener(this,checkBox));
        return builder.create();
    }

    private void initListView() {
        this.listView = (ListView) findViewById(android.R.id.list);
    }

    private void loadFavorites() {
        favorites = FavoriteManager.getInstance().getFavorites();
    }

    /**
     * Every reload builds a new HotspotAdapter instead of refreshing the old one.
     */
    protected ArrayAdapter createAdapter(List items) {
        return new com.ixtetor.wifi.android.map.HotspotAdapter(this, 
                android.R.id.list, 
                android.R.layout.simple_list_item_1, 
                items);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // A window feature must be requested before setContentView, so this step comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        setContentView(LayoutIds.map_favorite_list);
        initNavigationBar();
        appPreferences = new AppPreferences();
        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Initial network snapshot; each item click queries the network again before deciding.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        initListView();
        loadFavorites();
        listView.setOnItemClickListener(itemClickListener);
        // The empty view shows in place of the list when the adapter has no rows.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemLongClickListener(itemLongClickListener);
        adapter = createAdapter(favorites);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so that changes made while the activity was in the background show up. A null
        // result keeps the previous list and adapter.
        favorites = FavoriteManager.getInstance().getFavorites();
        if (favorites != null) {
            adapter = createAdapter(favorites);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        // The timed event name must match the one passed to stopTimedEvent in onStop.
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Fav Page", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timed event is stopped before the session that contains it ends.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Fav Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }

}
