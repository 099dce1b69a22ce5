/*
 * Main settings screen for the floating touch service. onCreate builds billing, the ad manager,
 * the layout, the side drawer and the toolbar, then wires the option rows. Every row click goes
 * through one onClick switch keyed by view id; the overlay and brightness switches use their own
 * listener objects. On API 23+ starting MainAppService depends on the overlay permission, which
 * startAssistiveService requests with code 100 and onActivityResult finishes. Billing follows
 * onStart/onStop, and the ad manager follows pause, resume and destroy.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.valtetro.assistivetouchios.service.MainAppService;

import ads.AdManager;
import billing.BillingHelper;
import billing.BillingListener;
import billing.ProductInfo;
import billing.PurchaseInfo;
import colorpicker.ColorPickerDialog;
import feedback.RatePrompt;
import util.ActionUtils;
import util.AdHelper;
import util.AppSettings;

/**
 * Also acts as the billing listener. Only the premium purchased and not-purchased callbacks do
 * anything; both hide the promo row and one other view, and they differ only in the premium flag
 * they store.
 */
public class AssistiveTouchActivity extends BaseActivity implements View.OnClickListener, BillingListener {
    /**
     * Set to this activity in initFields; it is used for permission checks, intents and dialogs.
     */
    Context context;
    /**
     * Stays null until setupOptions builds the drawer, so onBackPressed checks it before use.
     */
    Drawer sideMenu;
    AppSettings settings;
    /**
     * Kept so showInfoDialog can refuse to open a second copy while one is already showing.
     */
    Dialog permissionDialog;
    /**
     * Filled from getPackageName in onCreate and used to build the share link.
     */
    String packageName;

    AdManager adManager;

    private SwitchCompat overlaySwitch, brightnessSwitch, adSwitch;
    private RelativeLayout promoLayout, permissionLayout;
    protected BillingHelper billing;

    private ImageView colorPreview;
    /**
     * Opens the system overlay-permission screen only when the permission is missing. The answer
     * comes back in onActivityResult under request code 100.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(context))
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 100);
    }

    /**
     * On API 23+ the service starts only if overlays are already allowed; otherwise the permission
     * screen opens and onActivityResult starts the service. Below 23 the overlay permission is
     * granted at install, so the service starts at once. Each start also records the service as
     * enabled in AppSettings.
     */
    final void startAssistiveService() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(context)) {
                startService(new Intent(context, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action"));
                settings.setServiceEnabled(true);
            } else
                requestOverlayPermission();
        } else {
            startService(new Intent(context, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action"));
            settings.setServiceEnabled(true);
        }
    }

    /**
     * Must run before setupViews, setupOptions or startAssistiveService, because they read context
     * or settings.
     */
    private void initFields() {
        this.context = this;
        this.settings = AppSettings.getInstance(this);
    }

    /**
     * SRC_ATOP tints each background with a colour resource while keeping the drawable's own
     * transparent shape.
     */
    private void setupViews() {
        ((ImageView) findViewById(2131296447)).getBackground().setColorFilter(getResources().getColor(2131099703), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296446)).getBackground().setColorFilter(getResources().getColor(2131099704), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296448)).getBackground().setColorFilter(getResources().getColor(2131099705), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296445)).getBackground().setColorFilter(getResources().getColor(2131099704), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296455)).getBackground().setColorFilter(getResources().getColor(2131099703), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296433)).getBackground().setColorFilter(getResources().getColor(2131099708), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296435)).getBackground().setColorFilter(getResources().getColor(2131099709), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296434)).getBackground().setColorFilter(getResources().getColor(2131099703), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296444)).getBackground().setColorFilter(getResources().getColor(2131099708), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296443)).getBackground().setColorFilter(getResources().getColor(2131099705), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296449)).getBackground().setColorFilter(getResources().getColor(2131099706), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296452)).getBackground().setColorFilter(getResources().getColor(2131099707), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296457)).getBackground().setColorFilter(getResources().getColor(2131099708), PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(2131296454)).getBackground().setColorFilter(getResources().getColor(2131099708), PorterDuff.Mode.SRC_ATOP);
        RelativeLayout open_panel_layout = (RelativeLayout) findViewById(2131296596);
        RelativeLayout color_layout = (RelativeLayout) findViewById(2131296595);
        RelativeLayout open_icons_layout = (RelativeLayout) findViewById(2131296594);
        RelativeLayout icon_layout = (RelativeLayout) findViewById(2131296597);
        RelativeLayout uninstall_layout = (RelativeLayout) findViewById(2131296609);
        RelativeLayout share_apps_layout = (RelativeLayout) findViewById(2131296606);
        RelativeLayout feedback_layout = (RelativeLayout) findViewById(2131296603);
        promoLayout = (RelativeLayout) findViewById(2131296604);
        RelativeLayout open_gesture_layout = (RelativeLayout) findViewById(2131296593);
        RelativeLayout main_service_layout = (RelativeLayout) findViewById(2131296591);
        permissionLayout = (RelativeLayout) findViewById(2131296598);
        RelativeLayout privacy_policy_layout = (RelativeLayout) findViewById(2131296602);
        RelativeLayout rate_layout = (RelativeLayout) findViewById(2131296611);
        overlaySwitch = (SwitchCompat) findViewById(2131296673);
        RelativeLayout brightness_layout = (RelativeLayout) findViewById(2131296605);
        brightnessSwitch = (SwitchCompat) findViewById(2131296674);
        // The switch starts from the stored brightness flag; ToggleSettingListener handles later
        // changes.
        brightnessSwitch.setChecked(AppSettings.getInstance(getApplicationContext()).isBrightnessEnabled());
        brightnessSwitch.setOnCheckedChangeListener(new ToggleSettingListener(this));
        // The brightness card shows only when ActionUtils reports support and the API level is
        // below 28; in every other case it is hidden.
        if (ActionUtils.isBrightnessSupported(getApplicationContext()) && Build.VERSION.SDK_INT < 28) {
            ((CardView) findViewById(2131296366)).setVisibility(View.VISIBLE);
        } else {
            ((CardView) findViewById(2131296366)).setVisibility(View.GONE);
        }

        // One Animation instance is started on both image views, so they run the same animation
        // together.
        Animation anim = AnimationUtils.loadAnimation(AssistiveTouchActivity.this, 2130771980);
        ((ImageView) findViewById(2131296434)).startAnimation(anim);
        ((ImageView) findViewById(2131296457)).startAnimation(anim);

        colorPreview = (ImageView) findViewById(2131296439);
        colorPreview.setBackgroundColor(AppSettings.getInstance(context).getColor());
        RelativeLayout disable_ad_layout = (RelativeLayout) findViewById(2131296592);
        adSwitch = (SwitchCompat) findViewById(2131296675);
        adSwitch.setOnClickListener(this);
        // In both branches the ad switch mirrors the stored ad-disabled flag, and the disable-ads
        // row and view 2131296402 are hidden. onResume syncs the switch again each time the screen
        // returns.
        if (!AppSettings.getInstance(getApplicationContext()).isAdDisabled()) {
            adSwitch.setChecked(AppSettings.getInstance(getApplicationContext()).isAdDisabled());
            disable_ad_layout.setVisibility(View.GONE);
            findViewById(2131296402).setVisibility(View.GONE);
        } else {
            adSwitch.setChecked(AppSettings.getInstance(getApplicationContext()).isAdDisabled());
            disable_ad_layout.setVisibility(View.GONE);
            findViewById(2131296402).setVisibility(View.GONE);
        }
        // Every option row shares this activity as its click listener and is told apart by id in
        // onClick.
        disable_ad_layout.setOnClickListener(this);
        open_panel_layout.setOnClickListener(this);
        color_layout.setOnClickListener(this);
        open_icons_layout.setOnClickListener(this);
        icon_layout.setOnClickListener(this);
        uninstall_layout.setOnClickListener(this);
        share_apps_layout.setOnClickListener(this);
        feedback_layout.setOnClickListener(this);
        promoLayout.setOnClickListener(this);
        open_gesture_layout.setOnClickListener(this);
        main_service_layout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        privacy_policy_layout.setOnClickListener(this);
        rate_layout.setOnClickListener(this);
        brightness_layout.setOnClickListener(this);
        // The listener is attached here, before onCreate calls setChecked(true). If the switch
        // starts unchecked, that call therefore reaches ServiceToggleListener.
        overlaySwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));
        AdHelper.loadBanner(AssistiveTouchActivity.this, "ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Outside taps do not close this dialog, so it is normally closed through its button. That
     * button's listener is given the dialog.
     */
    private void showWelcomeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(2131492927);
        ((TextView) dialog.findViewById(2131296354)).setOnClickListener(new OverlayPermissionClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The picker opens on the currently stored colour, and OpacityChangeListener receives the
     * result.
     */
    private void showColorPicker() {
        int color = AppSettings.getInstance(getApplicationContext()).getColor();
        new ColorPickerDialog(this, color, new OpacityChangeListener(this)).show();
    }

    /**
     * The stored icon index preselects an entry, so it has to be a valid position in the string
     * array; the listener is given the two drawable ids in iconArray.
     */
    private void showIconPicker() {
        Integer[] iconArray = new Integer[]{2131231015, 2131231011};
        String[] choices = getResources().getStringArray(2130903040);
        int icon = AppSettings.getInstance(context).getIconIndex();
        new AlertDialog.Builder(context).setTitle(2131689710).setSingleChoiceItems(choices, icon, new IconChoiceListener(this, iconArray)).setNegativeButton(2131689645, new AlertDismissListener(this)).show();
    }

    /**
     * The left button only dismisses; the right button's UninstallClickListener is handed the
     * dialog.
     */
    private void showConfirmDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(2131492931);
        TextView leftButton = (TextView) dialog.findViewById(2131296357);
        TextView rightButton = (TextView) dialog.findViewById(2131296358);
        leftButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        rightButton.setOnClickListener(new UninstallClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The left button closes the dialog; AccessibilityCheckClickListener on the right button is
     * handed the dialog.
     */
    private void showPromoDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(2131492932);
        TextView leftButton = (TextView) dialog.findViewById(2131296355);
        TextView rightButton = (TextView) dialog.findViewById(2131296356);

        leftButton.setOnClickListener(new DialogCloseClickListener(this, dialog));
        rightButton.setOnClickListener(new AccessibilityCheckClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Billing gets the result first, and super only sees results that billing did not handle.
     * Request code 100 is checked either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!this.billing.handleActivityResult(requestCode, resultCode, intent))
            super.onActivityResult(requestCode, resultCode, intent);
        // In this class code 100 comes only from requestOverlayPermission, which runs on API 23+,
        // so canDrawOverlays is available here.
        if (requestCode == 100) {
            if (Settings.canDrawOverlays(this.context)) {
                startService(new Intent(this.context, MainAppService.class).setAction("com.valtetro.assistivetouchios.assistive_start_action"));
                this.settings.setServiceEnabled(true);
                return;
            }
            // Permission refused: the service is recorded as disabled and the overlay switch is
            // turned off again.
            this.settings.setServiceEnabled(false);
            this.overlaySwitch.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; the exit dialog appears only when no drawer exists or it
        // is already closed.
        if (this.sideMenu == null || !this.sideMenu.isDrawerOpen())
            showExitDialog();
        else
            this.sideMenu.closeDrawer();
    }

    @Override
    public void onClick(View view) {
        // Every case returns, and unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case 2131296591:
                // The row only flips the switch, so starting or stopping the service stays in
                // ServiceToggleListener.
                overlaySwitch.setChecked(!overlaySwitch.isChecked());
                return;
            // both the layout and its switch open the charge screen
            case 2131296592:
            case 2131296675:
                Intent chargeIntent = new Intent(this, ChargeScreenActivity.class);
                chargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chargeIntent);
                return;
            // The gesture, icons and panel rows each call showInterstitial with their own
            // listener; what follows the ad is left to that listener.
            case 2131296593:
                this.adManager.showInterstitial(new AdClosedOpenGestureListener(this));
                return;
            case 2131296594:
                this.adManager.showInterstitial(new AdClosedOpenIconsListener(this));
                return;
            case 2131296595:
                showColorPicker();
                return;
            case 2131296596:
                this.adManager.showInterstitial(new AdClosedOpenPanelListener(this));
                return;
            case 2131296597:
                showIconPicker();
                return;
            case 2131296598:
                // Opened from the row with the checkbox hidden.
                openAutoStartSettings(false);
                return;
            case 2131296602:
                Intent intentPolicy = new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy"));
                intentPolicy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPolicy);
                return;
            case 2131296603:
                this.sendFeedback(true);
                return;
            case 2131296604:
                showPromoDialog();
                return;
            case 2131296605:
                // The inverse of the current switch state is saved first, then the switch is
                // flipped to match. Example: switch on → false is stored → switch set off.
                // Changing the switch also fires its ToggleSettingListener.
                AppSettings.getInstance(getApplicationContext()).setBrightnessEnabled(!brightnessSwitch.isChecked());
                this.brightnessSwitch.setChecked(!this.brightnessSwitch.isChecked());
                return;
            case 2131296606:
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra("android.intent.extra.SUBJECT", "Share Assistive Touch");
                // The share link uses the package name read at runtime.
                sendIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + this.packageName);
                startActivity(Intent.createChooser(sendIntent, "Share Assistive Touch"));
                return;
            case 2131296609:
                showConfirmDialog();
                return;
            case 2131296611:
                // The rate link uses a hard-coded package, not the packageName field.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.valtetro.assistivetouchios"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Billing is built before anything else so the billing calls in onActivityResult and onStart
     * find it. initFields must precede setupOptions and setupViews. setContentView must come
     * before every findViewById here and in setupViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingHelper.Builder billingBuilder = new BillingHelper.Builder(this);
        billingBuilder.setSku("com.valtetro.assistivetouchios.removeads");
        billingBuilder.setListener(this);
        this.billing = billingBuilder.build();
        initFields();
        this.packageName = getPackageName();
        this.adManager = new AdManager(this);
        setContentView(2131492896);
        setupOptions(savedInstanceState);
        Toolbar actionToolbar = (Toolbar) findViewById(2131296698);

        setSupportActionBar(actionToolbar);
        getSupportActionBar().setTitle(getResources().getString(2131689517));
        actionToolbar.setNavigationIcon(2131230906);
        actionToolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));
        setupViews();
        // The overlay switch is set on at every creation. Since its listener is already attached,
        // a change from off to on goes through ServiceToggleListener.
        overlaySwitch.setChecked(true);
        showWelcomeIfNeeded();
        // Runs a non-forced rating prompt on every creation; only the feedback row passes true to
        // force it.
        sendFeedback(false);
    }

    @Override
    public void onDestroy() {
        // The ad manager is destroyed before super.onDestroy, then billing and ActionUtils are
        // released.
        if (this.adManager != null)
            this.adManager.destroy();
        super.onDestroy();
        this.billing.release();
        ActionUtils.release();
    }

    @Override
    protected void onPause() {
        if (this.adManager != null)
            this.adManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adManager != null)
            this.adManager.resume();
        // Re-reads the stored flag so the ad switch is correct when the user comes back from
        // another screen.
        this.adSwitch.setChecked(this.settings.isAdDisabled());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Billing runs only while the activity is visible: it starts here and stops in onStop.
        this.billing.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.billing.stop();
    }

    /**
     * Builds a RatePrompt with a feedback address, title, rate text, theme colour and a threshold
     * of 4. The addLog flag becomes setForceShow, and the prompt is scheduled with showAfter(2).
     */
    final void sendFeedback(boolean addLog) {
        RatePrompt ratePrompt = new RatePrompt(this, "feedback@mail.example");
        ratePrompt.setTitle(getResources().getString(2131689700));
        ratePrompt.setRateText(getResources().getString(2131689653));
        ratePrompt.setCancelable(false);
        ratePrompt.setForceShow(addLog);
        ratePrompt.setThemeColor(getResources().getColor(2131099713));
        ratePrompt.setThreshold(4);
        ratePrompt.setFeedbackListener(new FeedbackEmailListener(this));
        ratePrompt.setRatingListener(new EmptyIntCallback(this));
        ratePrompt.showAfter(2);
    }

    private void showWelcomeIfNeeded() {
        // The welcome dialog appears only while AppSettings says it has not been shown.
        if (!this.settings.isWelcomeShown())
            showWelcomeDialog();
    }

    @Override
    public void onPremiumPurchased() {
        this.settings.setPremium(true);
        this.promoLayout.setVisibility(View.GONE);
        findViewById(2131296403).setVisibility(View.GONE);
    }

    /**
     * The left button's listener cancels and the right button's ExitDialogClickListener is handed
     * the dialog; both receive the dialog.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(2131492929);
        TextView leftButton = (TextView) dialog.findViewById(2131296352);
        TextView rightButton = (TextView) dialog.findViewById(2131296355);
        leftButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
        rightButton.setOnClickListener(new ExitDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Builds the drawer with a header and four selectable items with identifiers 1 to 4.
     * withSelectedItem(-1L) leaves no item highlighted at start.
     */
    private void setupOptions(Bundle savedInstanceState) {

        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withIdentifier(1L).withName(2131689513).withIcon(2131230896).withSelectable(true);
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withIdentifier(2L).withName(2131689712).withIcon(2131230938).withSelectable(true);
        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withIdentifier(3L).withName(2131689666).withIcon(2131230905).withSelectable(true);
        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withIdentifier(4L).withName(2131689695).withIcon(2131230917).withSelectable(true);

        DrawerBuilder menuBuilder = new DrawerBuilder();
        menuBuilder.withActivity(this);
        AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
        headerBuilder.withActivity(this);
        headerBuilder.withCompactStyle(false);
        headerBuilder.withHeaderBackground(2131230839);
        headerBuilder.withOnAccountHeaderListener(new ItemTouchPassListener(this));

        menuBuilder.withAccountHeader(headerBuilder.build());
        menuBuilder.addDrawerItems(item1, item2, item3, item4);
        menuBuilder.withSelectedItem(-1L);
        menuBuilder.withOnDrawerItemClickListener(new ItemLongPressListener(this));
        menuBuilder.withOnDrawerListener(new DrawerClosedListener(this));
        this.sideMenu = menuBuilder.build();
    }

    /**
     * Same view changes as onPremiumPurchased; only the stored premium flag differs.
     */
    @Override
    public void onPremiumNotPurchased() {
        this.settings.setPremium(false);
        this.promoLayout.setVisibility(View.GONE);
        findViewById(2131296403).setVisibility(View.GONE);
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onPurchaseIntent(Intent intent) {
    }

    @Override
    public void onBillingError(int i, Intent intent) {
    }

    @Override
    public void onPurchaseVerified(PurchaseInfo purchaseInfo) {
    }

    @Override
    public void onPurchaseData(PurchaseInfo purchaseInfo, String str, String str2) {
    }

    @Override
    public void onProductInfo(ProductInfo productInfo) {
    }

    @Override
    public void onBillingConnected() {
    }

    @Override
    public void onBillingDisconnected() {
    }

    /**
     * A side-menu item was chosen: its screen opens once the menu has closed.
     */
    final void dealWithItemClick(int position) {
        openDelayed(position);
    }

    /**
     * new Handler() binds to the calling thread's looper, so the runnable runs on that thread.
     * Example: a tap at time t opens the screen at t+300 ms.
     */
    private void openDelayed(int value) {
        new Handler().postDelayed(new DelayedOpenRunnable(this, value), 300L);
    }

    /**
     * For the two manufacturers checked, matched case-insensitively, the vendor security app is
     * launched if installed, and three vendor-specific strings are shown over it. If that app is
     * not installed, nothing happens. On any other device the permission row and one more view are
     * hidden.
     */
    private void openAutoStartSettings(boolean enableCheckBox) {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter");
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                this.showInfoDialog(context, enableCheckBox, context.getResources().getString(2131689720),
                        context.getResources().getString(2131689722),
                        context.getResources().getString(2131689724));
            }
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                this.showInfoDialog(context, enableCheckBox, context.getResources().getString(2131689719),
                        context.getResources().getString(2131689721),
                        context.getResources().getString(2131689723));
            }
        } else {
            permissionLayout.setVisibility(View.GONE);
            findViewById(2131296401).setVisibility(View.GONE);
        }

    }

    private void showInfoDialog(Context ctx, boolean enableCheckBox, String line1, String line2, String line3) {
        // Returns early while a dialog is showing, so repeated taps do not stack copies.
        if (permissionDialog != null && permissionDialog.isShowing())
            return;

        // Built on the application context so it can be shown over the vendor app just launched;
        // this needs the overlay window type set below.
        permissionDialog = new Dialog(ctx.getApplicationContext(), android.R.style.Theme_Material_NoActionBar_Fullscreen);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the window's enter and exit animations with a style resource.
        permissionDialog.getWindow().getAttributes().windowAnimations = 2131755278;
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.setCanceledOnTouchOutside(false);

        permissionDialog.setContentView(2131492928);
        // From API 26 an application-context overlay window must use TYPE_APPLICATION_OVERLAY;
        // earlier releases take TYPE_SYSTEM_ALERT. Both require the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            permissionDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        TextView leftButton = (TextView) permissionDialog.findViewById(2131296352);
        TextView rightButton = (TextView) permissionDialog.findViewById(2131296353);
        TextView txtLine1 = (TextView) permissionDialog.findViewById(2131296329);
        TextView txtLine2 = (TextView) permissionDialog.findViewById(2131296330);
        TextView txtLine3 = (TextView) permissionDialog.findViewById(2131296331);
        // Html.fromHtml(String, int) exists from API 24, and flag 0 is legacy mode, which matches
        // the one-argument form used below.
        if (Build.VERSION.SDK_INT >= 24) {
            txtLine1.setText(Html.fromHtml(line1, 0));
            txtLine2.setText(Html.fromHtml(line2, 0));
            txtLine3.setText(Html.fromHtml(line3, 0));
        } else {
            txtLine1.setText(Html.fromHtml(line1));
            txtLine2.setText(Html.fromHtml(line2));
            txtLine3.setText(Html.fromHtml(line3));
        }

        CheckBox dialogCheckBox = (CheckBox) permissionDialog.findViewById(2131296404);

        // The checkbox shows only when enableCheckBox is true; the settings-row path passes false,
        // so it is hidden there.
        if (enableCheckBox) {
            dialogCheckBox.setVisibility(View.VISIBLE);
        } else {
            dialogCheckBox.setVisibility(View.GONE);
        }
        leftButton.setOnClickListener(new DismissDialogClickListener(this));
        // The right button's listener receives the flag and the checkbox, so it can read the
        // checkbox when it is shown.
        rightButton.setOnClickListener(new ApplySettingClickListener(this, enableCheckBox, dialogCheckBox));
        permissionDialog.show();
    }
}
