/*
 * Binds every remote-control widget in the fragment's layout to the matching field of a
 * RemoteFragment and routes each button tap to the right TV protocol. The constructor first looks
 * up each required view and stores it on the target. It then builds one shared click listener and
 * attaches it to the root view and to each button id in a fixed array. On a tap, the listener
 * switches on the view id and calls the fragment's send method for Fire TV, Roku, Sony, LG or
 * Samsung. Samsung keys fall through to a common tail that checks the session before sending. The
 * fragment's samsungRemote, lgKeyCode and sonyPlaying fields are read and changed here as shared
 * state between clicks.
 */
package com.gardelia.to.smart.tv.ui.activities.function.remote;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.gardelia.to.smart.tv.customview.CustomScrollView;
import com.gardelia.to.smart.tv.customview.ViewRemoteTv;
import com.connectsdk.TVConnectController;
import com.jaku.core.KeypressKeyValues;

import butterknife.internal.DebouncingOnClickListener;
import static butterknife.internal.Utils.findRequiredViewAsType;

import app.cast.tv.remote.core.ui.activities.function.remote.NumberDialogListener;
import app.cast.tv.remote.core.ui.dialogs.NumberDialog;
import app.cast.tv.remote.core.ui.dialogs.KeyboardDialog;
import app.cast.tv.remote.core.ui.dialogs.InputDialog;
import app.cast.tv.remote.core.utils.DeviceChecks;
import app.cast.tv.remote.core.utils.remote.firetv.KeyCommand;
import app.cast.tv.remote.core.utils.remote.samsung.KeyAction;
import app.cast.tv.remote.core.utils.remote.samsung.SessionFactory;
import app.cast.tv.remote.core.utils.remote.sony.SonyKey;

import tv.cast.screen.mirror.remote.R;

/**
 * Works as a ButterKnife-style Unbinder: construction does all the binding, and the fragment keeps
 * the instance so it can call unbind later.
 */
public class RemoteFragment_ViewBinding implements Unbinder {
    /**
     * Holds the root view passed to the constructor, which is also the first view given the shared
     * click listener.
     */
    public View rootView;

    /**
     * Views must be looked up before the listener is built, because the fragment reads its view
     * fields while handling clicks. The target's fields are therefore filled before any click can
     * arrive.
     */
    public RemoteFragment_ViewBinding(final RemoteFragment target, View source) {
        // findRequiredViewAsType throws an IllegalStateException if the id is missing from the
        // inflated layout or the view has a different class. Every layout that hosts this fragment
        // must therefore contain each of these ids with the listed type.
        target.ctFireTV = findRequiredViewAsType(source, R.id.ctFireTV, "field 'ctFireTV'", ConstraintLayout.class);
        target.ctLG = findRequiredViewAsType(source, R.id.ctLG, "field 'ctLG'", ConstraintLayout.class);
        target.ctRoku = findRequiredViewAsType(source, R.id.ctRoku, "field 'ctRoku'", ConstraintLayout.class);
        target.ctSamsung = findRequiredViewAsType(source, R.id.ctSamsung, "field 'ctSamsung'", ConstraintLayout.class);
        target.ctSony = findRequiredViewAsType(source, R.id.ctSony, "field 'ctSony'", ConstraintLayout.class);
        // Typed as the project's CustomScrollView, not a plain ScrollView, so the layout must use
        // that class for this id or the cast check fails.
        target.fmRemote_scrollView = findRequiredViewAsType(source, R.id.fmRemote_scrollView, "field 'fmRemote_scrollView'", CustomScrollView.class);
        target.imv_fireTVBack = findRequiredViewAsType(source, R.id.imv_fireTVBack, "field 'imv_fireTVBack'", ImageView.class);
        target.imv_fireTVHome = findRequiredViewAsType(source, R.id.imv_fireTVHome, "field 'imv_fireTVHome'", ImageView.class);
        target.imv_fireTVKeyBoard = findRequiredViewAsType(source, R.id.imv_fireTVKeyBoard, "field 'imv_fireTVKeyBoard'", ImageView.class);
        target.imv_fireTVMenu = findRequiredViewAsType(source, R.id.imv_fireTVMenu, "field 'imv_fireTVMenu'", ImageView.class);
        target.imv_fireTVNext = findRequiredViewAsType(source, R.id.imv_fireTVNext, "field 'imv_fireTVNext'", ImageView.class);
        target.imv_fireTVPlay = findRequiredViewAsType(source, R.id.imv_fireTVPlay, "field 'imv_fireTVPlay'", ImageView.class);
        target.imv_fireTVPre = findRequiredViewAsType(source, R.id.imv_fireTVPre, "field 'imv_fireTVPre'", ImageView.class);
        target.imv_fireTVSearch = findRequiredViewAsType(source, R.id.imv_fireTVSearch, "field 'imv_fireTVSearch'", ImageView.class);
        target.imv_rm1 = findRequiredViewAsType(source, R.id.imv_rm1, "field 'imv_rm1'", ImageView.class);
        target.imv_rm2 = findRequiredViewAsType(source, R.id.imv_rm2, "field 'imv_rm2'", ImageView.class);
        target.imv_rm3 = findRequiredViewAsType(source, R.id.imv_rm3, "field 'imv_rm3'", ImageView.class);
        target.imv_tab_lg = findRequiredViewAsType(source, R.id.imv_tab_lg, "field 'imv_tab_lg'", ImageView.class);
        target.llBack = findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
        target.llFwd = findRequiredViewAsType(source, R.id.llFwd, "field 'llFwd'", LinearLayout.class);
        target.llHome = findRequiredViewAsType(source, R.id.llHome, "field 'llHome'", LinearLayout.class);
        target.llKeyboard = findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
        target.llMute = findRequiredViewAsType(source, R.id.llMute, "field 'llMute'", LinearLayout.class);
        target.llPlay = findRequiredViewAsType(source, R.id.llPlay, "field 'llPlay'", LinearLayout.class);
        target.llPower = findRequiredViewAsType(source, R.id.llPower, "field 'llPower'", LinearLayout.class);
        target.llRev = findRequiredViewAsType(source, R.id.llRev, "field 'llRev'", LinearLayout.class);
        target.llVolumeDown = findRequiredViewAsType(source, R.id.llVolumeDown, "field 'llVolumeDown'", LinearLayout.class);
        target.llVolumeUp = findRequiredViewAsType(source, R.id.llVolumeUp, "field 'llVolumeUp'", LinearLayout.class);
        target.ll_input_samsung = findRequiredViewAsType(source, R.id.ll_input_samsung, "field 'll_input_samsung'", LinearLayout.class);
        target.ll_record = findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
        target.ll_remoteSonyAudio = findRequiredViewAsType(source, R.id.ll_remoteSonyAudio, "field 'll_remoteSonyAudio'", LinearLayout.class);
        target.ll_remoteSonyBlue = findRequiredViewAsType(source, R.id.ll_remoteSonyBlue, "field 'll_remoteSonyBlue'", LinearLayout.class);
        target.ll_remoteSonyBlueHelp = findRequiredViewAsType(source, R.id.ll_remoteSonyBlueHelp, "field 'll_remoteSonyBlueHelp'", LinearLayout.class);
        target.ll_remoteSonyCC = findRequiredViewAsType(source, R.id.ll_remoteSonyCC, "field 'll_remoteSonyCC'", LinearLayout.class);
        target.ll_remoteSonyChannelDown = findRequiredViewAsType(source, R.id.ll_remoteSonyChannelDown, "field 'll_remoteSonyChannelDown'", LinearLayout.class);
        target.ll_remoteSonyChannelUp = findRequiredViewAsType(source, R.id.ll_remoteSonyChannelUp, "field 'll_remoteSonyChannelUp'", LinearLayout.class);
        target.ll_remoteSonyGreen = findRequiredViewAsType(source, R.id.ll_remoteSonyGreen, "field 'll_remoteSonyGreen'", LinearLayout.class);
        target.ll_remoteSonyHome = findRequiredViewAsType(source, R.id.ll_remoteSonyHome, "field 'll_remoteSonyHome'", LinearLayout.class);
        target.ll_remoteSonyMenu = findRequiredViewAsType(source, R.id.ll_remoteSonyMenu, "field 'll_remoteSonyMenu'", LinearLayout.class);
        target.ll_remoteSonyMute = findRequiredViewAsType(source, R.id.ll_remoteSonyMute, "field 'll_remoteSonyMute'", LinearLayout.class);
        target.ll_remoteSonyNext = findRequiredViewAsType(source, R.id.ll_remoteSonyNext, "field 'll_remoteSonyNext'", LinearLayout.class);
        target.ll_remoteSonyOptions = findRequiredViewAsType(source, R.id.ll_remoteSonyOptions, "field 'll_remoteSonyOptions'", LinearLayout.class);
        target.ll_remoteSonyPre = findRequiredViewAsType(source, R.id.ll_remoteSonyPre, "field 'll_remoteSonyPre'", LinearLayout.class);
        target.ll_remoteSonyRed = findRequiredViewAsType(source, R.id.ll_remoteSonyRed, "field 'll_remoteSonyRed'", LinearLayout.class);
        target.ll_remoteSonyReturn = findRequiredViewAsType(source, R.id.ll_remoteSonyReturn, "field 'll_remoteSonyReturn'", LinearLayout.class);
        target.ll_remoteSonySource = findRequiredViewAsType(source, R.id.ll_remoteSonySource, "field 'll_remoteSonySource'", LinearLayout.class);
        target.ll_remoteSonyStop = findRequiredViewAsType(source, R.id.ll_remoteSonyStop, "field 'll_remoteSonyStop'", LinearLayout.class);
        target.ll_remoteSonyVolumeDown = findRequiredViewAsType(source, R.id.ll_remoteSonyVolumeDown, "field 'll_remoteSonyVolumeDown'", LinearLayout.class);
        target.ll_remoteSonyVolumeUp = findRequiredViewAsType(source, R.id.ll_remoteSonyVolumeUp, "field 'll_remoteSonyVolumeUp'", LinearLayout.class);
        target.ll_remoteSonyYellow = findRequiredViewAsType(source, R.id.ll_remoteSonyYellow, "field 'll_remoteSonyYellow'", LinearLayout.class);
        target.ll_remote_ch_down_ss = findRequiredViewAsType(source, R.id.ll_remote_ch_down_ss, "field 'll_remote_ch_down_ss'", LinearLayout.class);
        target.ll_remote_ch_up_ss = findRequiredViewAsType(source, R.id.ll_remote_ch_up_ss, "field 'll_remote_ch_up_ss'", LinearLayout.class);
        target.ll_remote_channel_ss = findRequiredViewAsType(source, R.id.ll_remote_channel_ss, "field 'll_remote_channel_ss'", LinearLayout.class);
        target.ll_remote_home_ss = findRequiredViewAsType(source, R.id.ll_remote_home_ss, "field 'll_remote_home_ss'", LinearLayout.class);
        target.ll_remote_info_ss = findRequiredViewAsType(source, R.id.ll_remote_info_ss, "field 'll_remote_info_ss'", LinearLayout.class);
        target.ll_remote_mute_ss = findRequiredViewAsType(source, R.id.ll_remote_mute_ss, "field 'll_remote_mute_ss'", LinearLayout.class);
        target.ll_remote_number_ss = findRequiredViewAsType(source, R.id.ll_remote_number_ss, "field 'll_remote_number_ss'", LinearLayout.class);
        target.ll_remote_program_ss = findRequiredViewAsType(source, R.id.ll_remote_program_ss, "field 'll_remote_program_ss'", LinearLayout.class);
        target.ll_remote_return = findRequiredViewAsType(source, R.id.ll_remote_return, "field 'll_remote_return'", LinearLayout.class);
        target.ll_remote_setting_ss = findRequiredViewAsType(source, R.id.ll_remote_setting_ss, "field 'll_remote_setting_ss'", LinearLayout.class);
        target.ll_remote_vol_dow_ss = findRequiredViewAsType(source, R.id.ll_remote_vol_dow_ss, "field 'll_remote_vol_dow_ss'", LinearLayout.class);
        target.ll_remote_vol_up_ss = findRequiredViewAsType(source, R.id.ll_remote_vol_up_ss, "field 'll_remote_vol_up_ss'", LinearLayout.class);
        target.ll_rm1 = findRequiredViewAsType(source, R.id.ll_rm1, "field 'll_rm1'", LinearLayout.class);
        target.ll_rm2 = findRequiredViewAsType(source, R.id.ll_rm2, "field 'll_rm2'", LinearLayout.class);
        target.ll_rm3 = findRequiredViewAsType(source, R.id.ll_rm3, "field 'll_rm3'", LinearLayout.class);
        target.ll_voice = findRequiredViewAsType(source, R.id.ll_voice, "field 'll_voice'", LinearLayout.class);
        // Only a ViewGroup is needed here, so any container class in the layout satisfies the type
        // check for this slot.
        target.main_ads_native = findRequiredViewAsType(source, R.id.main_ads_native, "field 'main_ads_native'", ViewGroup.class);
        target.rl_fragmentRemoteHeader = findRequiredViewAsType(source, R.id.rl_fragmentRemoteHeader, "field 'rl_fragmentRemoteHeader'", RelativeLayout.class);
        target.rlt_remote_3d_model = findRequiredViewAsType(source, R.id.rlt_remote_3d_model, "field 'rlt_remote_3d_model'", LinearLayout.class);
        target.rlt_remote_ch_down = findRequiredViewAsType(source, R.id.rlt_remote_ch_down, "field 'rlt_remote_ch_down'", LinearLayout.class);
        target.rlt_remote_ch_up = findRequiredViewAsType(source, R.id.rlt_remote_ch_up, "field 'rlt_remote_ch_up'", LinearLayout.class);
        target.rlt_remote_channel_list = findRequiredViewAsType(source, R.id.rlt_remote_channel_list, "field 'rlt_remote_channel_list'", LinearLayout.class);
        target.rlt_remote_enter = findRequiredViewAsType(source, R.id.rlt_remote_enter, "field 'rlt_remote_enter'", LinearLayout.class);
        target.rlt_remote_home = findRequiredViewAsType(source, R.id.rlt_remote_home, "field 'rlt_remote_home'", LinearLayout.class);
        target.rlt_remote_keyboard = findRequiredViewAsType(source, R.id.rlt_remote_keyboard, "field 'rlt_remote_keyboard'", LinearLayout.class);
        target.rlt_remote_number = findRequiredViewAsType(source, R.id.rlt_remote_number, "field 'rlt_remote_number'", LinearLayout.class);
        target.rlt_remote_program_list = findRequiredViewAsType(source, R.id.rlt_remote_program_list, "field 'rlt_remote_program_list'", LinearLayout.class);
        target.rlt_remote_volume_down = findRequiredViewAsType(source, R.id.rlt_remote_volume_down, "field 'rlt_remote_volume_down'", LinearLayout.class);
        target.rlt_remote_volume_mute = findRequiredViewAsType(source, R.id.rlt_remote_volume_mute, "field 'rlt_remote_volume_mute'", LinearLayout.class);
        target.rlt_remote_volume_up = findRequiredViewAsType(source, R.id.rlt_remote_volume_up, "field 'rlt_remote_volume_up'", LinearLayout.class);
        target.scroll_lg = findRequiredViewAsType(source, R.id.scroll_lg, "field 'scroll_lg'", CustomScrollView.class);
        // Each brand has its own ViewRemoteTv panel (Fire TV, LG, Roku, Sony, Samsung); the
        // fragment decides which one is visible.
        target.view_remote_fire_tv = findRequiredViewAsType(source, R.id.view_remote_fire_tv, "field 'view_remote_fire_tv'", ViewRemoteTv.class);
        target.view_remote_lg = findRequiredViewAsType(source, R.id.view_remote_lg, "field 'view_remote_lg'", ViewRemoteTv.class);
        target.view_remote_roku = findRequiredViewAsType(source, R.id.view_remote_roku, "field 'view_remote_roku'", ViewRemoteTv.class);
        target.view_remote_sony = findRequiredViewAsType(source, R.id.view_remote_sony, "field 'view_remote_sony'", ViewRemoteTv.class);
        target.view_remote_ss = findRequiredViewAsType(source, R.id.view_remote_ss, "field 'view_remote_ss'", ViewRemoteTv.class);
        // Stored before the listener is attached so the root reference exists even if a later
        // lookup throws.
        rootView = source;
        // A single DebouncingOnClickListener serves every button. ButterKnife's debouncer drops a
        // second click that arrives before the previous one has been handled, so rapid double taps
        // send one key, not two.
        View.OnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Captured once so every branch below works on the same fragment instance that
                // owns the bound views.
                RemoteFragment fragment = target;
                // Samsung TVs need an open remote session before any key can be sent
                if (TVConnectController.getInstance().getDeviceName().contains("Samsung")) {
                    // The Samsung gate matches on the device name string, not on
                    // DeviceChecks.isSamsung as later branches do. The session is re-read from the
                    // SessionFactory singleton on every tap, so a session opened elsewhere is
                    // picked up here. While a Samsung device has no session, every button stops at
                    // this point, even Fire TV, LG or tab buttons.
                    fragment.samsungRemote = SessionFactory.getInstance(fragment.getContext()).session;
                    // A non-null session can still be disconnected; that case is not caught here
                    // but is checked again in each Samsung send path.
                    if (fragment.samsungRemote == null) {
                        fragment.showConnectDevice();
                        return;
                    }
                }
                // Assigned only by the Samsung cases that end in break; every other case returns.
                // As a result, the code after the switch only ever sees a Samsung key, and the
                // compiler's definite-assignment rule holds.
                KeyAction samsungKey;
                // Shared local for the dialogs opened by the keyboard, search and number buttons.
                Dialog dialog;
                // Cases are grouped by brand, but the switch only uses the view id; it does not
                // check which device is connected. A Sony button pressed while an LG TV is
                // connected still calls sendSonyKey.
                switch (view.getId()) {
                    // Fire TV
                    case R.id.imv_fireTVBack:
                        // KeyCommand entries carry the command string that sendFireTvCommand
                        // sends. Every Fire TV button except keyboard and search sends one command
                        // and returns.
                        fragment.sendFireTvCommand(KeyCommand.BACK.command);
                        return;
                    case R.id.imv_fireTVHome:
                        fragment.sendFireTvCommand(KeyCommand.HOME.command);
                        return;
                    case R.id.imv_fireTVKeyBoard:
                        // onKeyPressed runs before the dialog opens, matching the order used for
                        // other key presses. The text itself is entered in the InputDialog, which
                        // is built on the fragment's activity.
                        fragment.onKeyPressed();
                        dialog = new InputDialog(fragment.getActivity());
                        dialog.show();
                        return;
                    case R.id.imv_fireTVMenu:
                        fragment.sendFireTvCommand(KeyCommand.MENU.command);
                        return;
                    case R.id.imv_fireTVNext:
                        fragment.sendFireTvCommand(KeyCommand.FASTFORWARD.command);
                        return;
                    case R.id.imv_fireTVPlay:
                        fragment.sendFireTvCommand(KeyCommand.PLAYPAUSE.command);
                        return;
                    case R.id.imv_fireTVPre:
                        fragment.sendFireTvCommand(KeyCommand.REWIND.command);
                        return;
                    case R.id.imv_fireTVSearch:
                        fragment.onKeyPressed();
                        // Sends this raw command string first, then opens the same InputDialog as
                        // the keyboard button, so search and typing share one dialog.
                        fragment.sendFireTvCommand("input keyevent 84");
                        dialog = new InputDialog(fragment.getActivity());
                        dialog.show();
                        return;

                    // Keys shared by all TV brands
                    case R.id.llBack:
                        // This branch and the power branch below catch any Exception and print it.
                        // A failed send, or a null context when the fragment is detached, is
                        // swallowed and the tap does nothing.
                        try {
                            fragment.onKeyPressed();
                            // The brand checks run in order and the first match wins: Fire TV,
                            // Samsung, Sony, Roku, and then LG as the fallback for any other
                            // connected device.
                            if (DeviceChecks.isFireTv(TVConnectController.getInstance().getConnectableDevice())) {
                                fragment.sendFireTvCommand(KeyCommand.BACK.command);
                            } else if (DeviceChecks.isSamsung(TVConnectController.getInstance().getConnectableDevice())) {
                                // Back on Samsung requires both a session object and its connected
                                // flag; when either fails, the connect prompt is shown and no key
                                // is sent.
                                if (fragment.samsungRemote == null || !fragment.samsungRemote.connected) {
                                    fragment.showConnectDevice();
                                } else {
                                    fragment.samsungRemote.sendKey(KeyAction.BACK.key);
                                }
                            } else if (DeviceChecks.isSony(TVConnectController.getInstance().getConnectableDevice())) {
                                fragment.sendSonyKey(SonyKey.Back.code);
                            } else if (DeviceChecks.isRoku(TVConnectController.getInstance().getConnectableDevice())) {
                                fragment.sendRokuKey(KeypressKeyValues.BACK);
                                // Roku Back and Roku Home both send a broadcast with this literal
                                // action string right after the key. Receivers that listen for it
                                // depend on that string staying exactly as written, including its
                                // leading space.
                                fragment.getContext().sendBroadcast(new Intent(" maxStorageSizeInBytes"));
                            } else {
                                // LG keys are chosen by writing lgKeyCode and then calling
                                // sendLgKey, which takes no argument. The field must be set first,
                                // and it keeps its value after the call.
                                fragment.lgKeyCode = 13;
                                fragment.sendLgKey();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case R.id.llPower:
                        try {
                            // Power is ignored on Fire TV: the early return skips every other
                            // branch.
                            if (DeviceChecks.isFireTv(TVConnectController.getInstance().getConnectableDevice())) {
                                return;
                            }
                            if (DeviceChecks.isSamsung(TVConnectController.getInstance().getConnectableDevice())) {
                                if (fragment.samsungRemote == null || !fragment.samsungRemote.connected) {
                                    fragment.showConnectDevice();
                                } else {
                                    // Here onKeyPressed runs only after the Samsung session has
                                    // been confirmed connected. Unlike Back, a failed check gives
                                    // no key-press callback.
                                    fragment.onKeyPressed();
                                    fragment.samsungRemote.sendKey(KeyAction.POWER.key);
                                }
                            } else if (DeviceChecks.isSony(TVConnectController.getInstance().getConnectableDevice())) {
                                fragment.sendSonyKey(SonyKey.Power.code);
                            } else if (!DeviceChecks.isRoku(TVConnectController.getInstance().getConnectableDevice())) {
                                fragment.lgKeyCode = 1;
                                fragment.sendLgKey();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;

                    // Roku
                    case R.id.llHome:
                        try {
                            // Home is treated as a Roku key with no brand check. Any connected
                            // device sends the Roku Home key and the broadcast that follows it.
                            fragment.sendRokuKey(KeypressKeyValues.HOME);
                            fragment.getContext().sendBroadcast(new Intent(" maxStorageSizeInBytes"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case R.id.llKeyboard:
                        try {
                            // The dialog is shown through the fragment's FragmentManager, tagged
                            // with its own class name. The try block stops a missing manager or a
                            // bad state from ending the click handler with an exception.
                            new KeyboardDialog().show(fragment.getFragmentManager(), KeyboardDialog.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case R.id.llFwd:
                        // The remaining Roku keys call sendRokuKey directly, with no try block and
                        // no brand check; any exception from the send reaches the click listener.
                        fragment.sendRokuKey(KeypressKeyValues.FWD);
                        return;
                    case R.id.llMute:
                        fragment.sendRokuKey(KeypressKeyValues.VOLUME_MUTE);
                        return;
                    case R.id.llPlay:
                        fragment.sendRokuKey(KeypressKeyValues.PLAY);
                        return;
                    // llReplay has no bound field above but is in the listener id array, so the
                    // layout still needs this id or findViewById returns null and setting the
                    // listener fails.
                    case R.id.llReplay:
                        fragment.sendRokuKey(KeypressKeyValues.INTANT_REPLAY);
                        return;
                    case R.id.llRev:
                        fragment.sendRokuKey(KeypressKeyValues.REV);
                        return;
                    case R.id.llVolumeDown:
                        fragment.sendRokuKey(KeypressKeyValues.VOLUME_DOWN);
                        return;
                    case R.id.llVolumeUp:
                        fragment.sendRokuKey(KeypressKeyValues.VOLUME_UP);
                        return;

                    case R.id.ll_voice:
                        // Voice input only shows a short toast; no command is sent.
                        Toast.makeText(fragment.getActivity(), "Coming soon", Toast.LENGTH_SHORT).show();
                        return;

                    // Remote tabs
                    case R.id.ll_rm1:
                        // The first remote tab is always selectable, while tabs 2 and 3 need a
                        // live connection.
                        fragment.selectRemote(1);
                        return;
                    case R.id.ll_rm2:
                        // Tabs 2 and 3 need a connection that is not a web connection. If the
                        // controller reports connected with isConnectWeb set, the user gets the
                        // connect prompt instead of the tab.
                        if (TVConnectController.getInstance().isConnected()
                                && !TVConnectController.getInstance().isConnectWeb) {
                            fragment.selectRemote(2);
                            return;
                        }
                        fragment.showConnectDevice();
                        return;
                    case R.id.ll_rm3:
                        if (TVConnectController.getInstance().isConnected()
                                && !TVConnectController.getInstance().isConnectWeb) {
                            fragment.selectRemote(3);
                            return;
                        }
                        fragment.showConnectDevice();
                        return;

                    // LG
                    case R.id.rlt_remote_number:
                        // Each LG button sets its own lgKeyCode before calling sendLgKey. The
                        // numbers are the only link between a button and its LG key, so an edit
                        // must keep each number on its own button.
                        fragment.lgKeyCode = 19;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_program_list:
                        fragment.lgKeyCode = 20;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_3d_model:
                        fragment.lgKeyCode = 16;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_ch_down:
                        fragment.lgKeyCode = 11;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_ch_up:
                        fragment.lgKeyCode = 10;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_channel_list:
                        fragment.lgKeyCode = 18;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_enter:
                        fragment.lgKeyCode = 15;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_home:
                        fragment.lgKeyCode = 14;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_keyboard:
                        fragment.lgKeyCode = 17;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_volume_down:
                        fragment.lgKeyCode = 3;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_volume_mute:
                        fragment.lgKeyCode = 12;
                        fragment.sendLgKey();
                        return;
                    case R.id.rlt_remote_volume_up:
                        fragment.lgKeyCode = 2;
                        fragment.sendLgKey();
                        return;

                    // Sony
                    case R.id.ll_remoteSonyAudio:
                        // Sony buttons each send one SonyKey code through sendSonyKey, with no
                        // brand or session check at this level.
                        fragment.sendSonyKey(SonyKey.Audio.code);
                        return;
                    case R.id.ll_remoteSonyBlue:
                        fragment.sendSonyKey(SonyKey.Blue.code);
                        return;
                    case R.id.ll_remoteSonyBlueHelp:
                        fragment.sendSonyKey(SonyKey.Help.code);
                        return;
                    case R.id.ll_remoteSonyCC:
                        // The button and key names differ here: CC sends SonyKey.Dot and, below,
                        // Menu sends SyncMenu and Source sends Input. Keep this mapping when
                        // renaming layout ids.
                        fragment.sendSonyKey(SonyKey.Dot.code);
                        return;
                    case R.id.ll_remoteSonyChannelDown:
                        fragment.sendSonyKey(SonyKey.ChannelDown.code);
                        return;
                    case R.id.ll_remoteSonyChannelUp:
                        fragment.sendSonyKey(SonyKey.ChannelUp.code);
                        return;
                    case R.id.ll_remoteSonyGreen:
                        fragment.sendSonyKey(SonyKey.Green.code);
                        return;
                    case R.id.ll_remoteSonyHome:
                        fragment.sendSonyKey(SonyKey.Home.code);
                        return;
                    case R.id.ll_remoteSonyMenu:
                        fragment.sendSonyKey(SonyKey.SyncMenu.code);
                        return;
                    case R.id.ll_remoteSonyMute:
                        fragment.sendSonyKey(SonyKey.Mute.code);
                        return;
                    case R.id.ll_remoteSonyNext:
                        fragment.sendSonyKey(SonyKey.Next.code);
                        return;
                    case R.id.ll_remoteSonyOptions:
                        fragment.sendSonyKey(SonyKey.Options.code);
                        return;
                    case R.id.ll_remoteSonyPlayPause:
                        // toggles between pause and play
                        if (fragment.sonyPlaying) {
                            // Play and pause are toggled from the local sonyPlaying flag, not from
                            // the TV's real state. When the flag is false, Play is sent and the
                            // flag becomes true; the next tap sends Pause and clears it. If
                            // playback is changed on the TV itself, the next tap can send the same
                            // command again.
                            fragment.sendSonyKey(SonyKey.Pause.code);
                            fragment.sonyPlaying = false;
                            return;
                        }
                        fragment.sendSonyKey(SonyKey.Play.code);
                        fragment.sonyPlaying = true;
                        return;
                    case R.id.ll_remoteSonyPre:
                        fragment.sendSonyKey(SonyKey.Prev.code);
                        return;
                    case R.id.ll_remoteSonyRed:
                        fragment.sendSonyKey(SonyKey.Red.code);
                        return;
                    case R.id.ll_remoteSonyReturn:
                        fragment.sendSonyKey(SonyKey.Back.code);
                        return;
                    case R.id.ll_remoteSonySource:
                        fragment.sendSonyKey(SonyKey.Input.code);
                        return;
                    case R.id.ll_remoteSonyStop:
                        fragment.sendSonyKey(SonyKey.Stop.code);
                        return;
                    case R.id.ll_remoteSonyVolumeDown:
                        fragment.sendSonyKey(SonyKey.VolumeDown.code);
                        return;
                    case R.id.ll_remoteSonyVolumeUp:
                        fragment.sendSonyKey(SonyKey.VolumeUp.code);
                        return;
                    case R.id.ll_remoteSonyYellow:
                        fragment.sendSonyKey(SonyKey.Yellow.code);
                        return;

                    // Samsung
                    case R.id.ll_remote_number_ss:
                        // The number pad opens only for a connected Samsung session; otherwise the
                        // connect prompt is shown.
                        if (fragment.samsungRemote != null && fragment.samsungRemote.connected) {
                            fragment.onKeyPressed();
                            // With a null context (fragment detached) nothing is shown, and the
                            // case still returns without prompting.
                            if (fragment.getContext() != null) {
                                // NumberDialogListener is given the fragment, so digits picked in
                                // the dialog are handled through the fragment rather than here.
                                dialog = new NumberDialog(fragment.getContext(), new NumberDialogListener(fragment));
                                dialog.show();
                            }
                            return;
                        }
                        fragment.showConnectDevice();
                        return;
                    case R.id.ll_input_samsung:
                        // From here down, each Samsung case only picks a KeyAction and breaks; the
                        // session check and send happen once after the switch.
                        samsungKey = KeyAction.KEY_SOURCE;
                        break;
                    case R.id.ll_remote_setting_ss:
                        samsungKey = KeyAction.KEY_MENU;
                        break;
                    case R.id.ll_remote_home_ss:
                        samsungKey = KeyAction.HOME;
                        break;
                    case R.id.ll_remote_info_ss:
                        samsungKey = KeyAction.KEY_INFO;
                        break;
                    case R.id.ll_remote_mute_ss:
                        samsungKey = KeyAction.VOLUME_MUTE;
                        break;
                    case R.id.ll_remote_program_ss:
                        samsungKey = KeyAction.APP_LIST;
                        break;
                    case R.id.ll_remote_return:
                        samsungKey = KeyAction.EXIT;
                        break;
                    case R.id.ll_remote_vol_dow_ss:
                        samsungKey = KeyAction.VOLUME_DOWN;
                        break;
                    case R.id.ll_remote_vol_up_ss:
                        samsungKey = KeyAction.VOLUME_UP;
                        break;
                    case R.id.ll_record:
                        samsungKey = KeyAction.MEDIA_RECORD;
                        break;
                    case R.id.ll_remote_ch_down_ss:
                        samsungKey = KeyAction.CHANNEL_DOWN;
                        break;
                    case R.id.ll_remote_ch_up_ss:
                        samsungKey = KeyAction.CHANNEL_UP;
                        break;
                    case R.id.ll_remote_channel_ss:
                        samsungKey = KeyAction.KEY_CH_LIST;
                        break;
                    // Ids with no case, such as the root view itself, end here with no action. On
                    // a Samsung-named device with no session, though, the gate above has already
                    // shown the connect prompt for them.
                    default:
                        return;
                }
                // only Samsung keys get here
                if (fragment.samsungRemote != null && fragment.samsungRemote.connected) {
                    // onKeyPressed is called only when the key is about to be sent, so a failed
                    // session check gives no key-press callback.
                    fragment.onKeyPressed();
                    fragment.samsungRemote.sendKey(samsungKey.key);
                    return;
                }
                // Reached when the session from the factory exists but is not connected, or is
                // null on a device whose name does not contain "Samsung" and so was not stopped by
                // the gate above.
                fragment.showConnectDevice();
            }
        };
        // The root view gets the same listener; its id matches no case, so a tap on it falls to
        // default.
        source.setOnClickListener(listener);
        for (int id : new int[] {R.id.imv_fireTVBack, R.id.imv_fireTVHome, R.id.imv_fireTVKeyBoard,
                R.id.imv_fireTVMenu, R.id.imv_fireTVNext, R.id.imv_fireTVPlay, R.id.imv_fireTVPre,
                R.id.imv_fireTVSearch, R.id.llBack, R.id.llPower, R.id.llHome, R.id.llKeyboard, R.id.llFwd,
                R.id.llMute, R.id.llPlay, R.id.llReplay, R.id.llRev, R.id.llVolumeDown, R.id.llVolumeUp,
                R.id.ll_voice, R.id.ll_rm1, R.id.ll_rm2, R.id.ll_rm3, R.id.rlt_remote_number,
                R.id.rlt_remote_program_list, R.id.rlt_remote_3d_model, R.id.rlt_remote_ch_down,
                R.id.rlt_remote_ch_up, R.id.rlt_remote_channel_list, R.id.rlt_remote_enter, R.id.rlt_remote_home,
                R.id.rlt_remote_keyboard, R.id.rlt_remote_volume_down, R.id.rlt_remote_volume_mute,
                R.id.rlt_remote_volume_up, R.id.ll_remoteSonyAudio, R.id.ll_remoteSonyBlue,
                R.id.ll_remoteSonyBlueHelp, R.id.ll_remoteSonyCC, R.id.ll_remoteSonyChannelDown,
                R.id.ll_remoteSonyChannelUp, R.id.ll_remoteSonyGreen, R.id.ll_remoteSonyHome, R.id.ll_remoteSonyMenu,
                R.id.ll_remoteSonyMute, R.id.ll_remoteSonyNext, R.id.ll_remoteSonyOptions,
                R.id.ll_remoteSonyPlayPause, R.id.ll_remoteSonyPre, R.id.ll_remoteSonyRed, R.id.ll_remoteSonyReturn,
                R.id.ll_remoteSonySource, R.id.ll_remoteSonyStop, R.id.ll_remoteSonyVolumeDown,
                R.id.ll_remoteSonyVolumeUp, R.id.ll_remoteSonyYellow, R.id.ll_remote_number_ss,
                R.id.ll_input_samsung, R.id.ll_remote_setting_ss, R.id.ll_remote_home_ss, R.id.ll_remote_info_ss,
                R.id.ll_remote_mute_ss, R.id.ll_remote_program_ss, R.id.ll_remote_return, R.id.ll_remote_vol_dow_ss,
                R.id.ll_remote_vol_up_ss, R.id.ll_record, R.id.ll_remote_ch_down_ss, R.id.ll_remote_ch_up_ss,
                R.id.ll_remote_channel_ss}) {
            // findViewById is not null-checked here. Every id in the array, including the two
            // without bound fields, must exist in the layout or this line throws while the binding
            // is built.
            source.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * unbind does no work: the target's view fields, the rootView reference and every click
     * listener stay in place after it returns.
     */
    @Override
    public void unbind() {
    }
}
