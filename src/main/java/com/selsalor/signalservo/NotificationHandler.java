/*
 * Builds and posts the status-bar notification from messages sent to the service, reading the
 * static state kept on SSService. Message 10000 carries an event type as text. It fills the
 * ongoing status entry with the status text, the signal-level image, the network detail and the
 * event and signal counts, then picks the small icon and the sound, vibration and lights for that
 * event. Message 10001 carries "title~detail" and posts a separate entry that the user can
 * dismiss, with the signal widgets hidden. Each message replaces SSService.notification with a new
 * Notification, so no icon, sound or flags carry over from an earlier post.
 */
package com.selsalor.signalservo;

import android.app.Notification;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selsalor.utils.config.SignalReportHelper;

import java.text.ParseException;

class NotificationHandler extends Handler {
    final SSService service;

    NotificationHandler(SSService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        SignalReportHelper.logMessage(this.service, "enter  handleMessage");
        // The cast runs before the switch, so every message sent to this handler must have a
        // String or null in obj, whatever its code.
        String messageText = (String) message.obj;
        SSService.notification = new Notification();
        Notification notification = SSService.notification;

        switch (message.what) {
            case 10000:
                SignalReportHelper.logMessage(this.service, "enter  handleMessage STATUS_SHOW_APPINFO");
                // The text must be a decimal integer, or parseInt throws and nothing is posted for
                // this message. Types 2, 3 and 4 get alerts below; any other type, such as 1,
                // posts silently.
                int eventType = Integer.parseInt(messageText);
                SSService.remoteViews.setImageViewResource(2131099749, SSService.notifyIconRes);
                SSService.remoteViews.setTextViewText(2131099825, SSService.sStatus);
                SSService.remoteViews.setViewVisibility(2131100066, View.VISIBLE);
                SSService.remoteViews.setViewVisibility(2131100067, View.VISIBLE);

                // Levels 1 to 5 each pick their own image for the level view. Any other value,
                // including the 0 set when listening stops, shows the default image.
                switch (SSService.signalLevel) {
                    case 1:
                        SSService.remoteViews.setImageViewResource(2131100066, 2130837707);
                        break;
                    case 2:
                        SSService.remoteViews.setImageViewResource(2131100066, 2130837708);
                        break;
                    case 3:
                        SSService.remoteViews.setImageViewResource(2131100066, 2130837709);
                        break;
                    case 4:
                        SSService.remoteViews.setImageViewResource(2131100066, 2130837710);
                        break;
                    case 5:
                        SSService.remoteViews.setImageViewResource(2131100066, 2130837711);
                        break;
                    default:
                        SSService.remoteViews.setImageViewResource(2131100066, 2130837706);
                        break;
                }

                SSService.remoteViews.setTextViewText(2131099710, SSService.networkDetailText);
                SSService.remoteViews.setTextViewText(2131099877, String.valueOf(SSService.iEventCount));
                SSService.remoteViews.setTextViewText(2131100070, String.valueOf(SSService.iSignalCount));
                notification.contentView = SSService.remoteViews;
                notification.contentIntent = SSService.contentIntent;

                // runIcon 2 posts with icon 0. iColor 1 and 2 index an icon table by signal
                // strength; other types use the app icon.
                if (SSService.runIcon != 2) {
                    if (SSService.iColor == 1) {
                        // In LTE mode the strength is used as the index just as it is. In other
                        // modes it is first capped at 130, and the capped value is written back to
                        // the shared signalStrength.
                        if (SSService.lteMode) {
                            notification.icon = SSService.signalIconIds[SSService.signalStrength];
                        } else {
                            if (SSService.signalStrength > 130)
                                SSService.signalStrength = 130;

                            notification.icon = SSService.signalIconIds[SSService.signalStrength];
                        }
                    } else if (SSService.iColor == 2) {
                        // With iColor 2 in LTE mode, strengths from 94 up index signalIconIdsJZ
                        // shifted by 94, so 94 picks its first entry and 100 its seventh. Lower
                        // strengths index signalIconIdsAware. Other modes cap at 130 and then use
                        // signalIconIdsAware.
                        if (SSService.lteMode) {
                            if (SSService.signalStrength >= 94)
                                notification.icon = SSService.signalIconIdsJZ[SSService.signalStrength - 94];
                            else
                                notification.icon = SSService.signalIconIdsAware[SSService.signalStrength];
                        } else {
                            if (SSService.signalStrength > 130)
                                SSService.signalStrength = 130;

                            notification.icon = SSService.signalIconIdsAware[SSService.signalStrength];
                        }
                    } else
                        notification.icon = SSService.notifyIconRes;
                } else
                    notification.icon = 0;

                // Alerts start cleared. Only the event branches below add sound, vibration or
                // lights, and none are added while isInMuteTime is true.
                notification.defaults = 0;
                notification.sound = null;

                try {
                    if (!this.service.isInMuteTime()) {
                        if (eventType == 2)//掉话
                        {
                            try {
                                // For lost and restore, any setting except 2 enables the alert. No
                                // sound plays if a ring happened recently. A custom ring URI takes
                                // precedence over the default sound.
                                if (SSService.isLostSignal == 2 || this.service.isRingRecently()) {
                                }
                                else if (SSService.lostRingType != null)
                                    notification.sound = Uri.parse(SSService.lostRingType);
                                else
                                    notification.defaults = (notification.defaults | Notification.DEFAULT_SOUND);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Vibration and lights follow only their own settings. Unlike sound,
                            // they still fire when a ring happened recently.
                            if (SSService.isLostShake != 2) {
                                notification.defaults = (notification.defaults | Notification.DEFAULT_VIBRATE);
                            }
                            if (SSService.isLostLed != 2)
                                notification.defaults = (notification.defaults | Notification.DEFAULT_LIGHTS);
                        }
                        else if (eventType == 3)//恢复
                        {
                            try {
                                // Same rules as the lost case, read from the restore settings and
                                // the restore ring URI.
                                if (SSService.isSignalRestor == 2 || this.service.isRingRecently()) {
                                }
                                else if (SSService.restoreRingType != null)
                                    notification.sound = Uri.parse(SSService.restoreRingType);
                                else
                                    notification.defaults = (notification.defaults | Notification.DEFAULT_SOUND);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (SSService.isSignalRestorShake != 2) {
                                notification.defaults = (notification.defaults | Notification.DEFAULT_VIBRATE);
                            }
                            if (SSService.isSignalRestorLed != 2)
                                notification.defaults = (notification.defaults | Notification.DEFAULT_LIGHTS);
                        } else if (eventType == 4)//制式切换
                        {
                            try {
                                // The change alert works the other way round: sound, vibration and
                                // lights each need their setting to be exactly 1, so both 0 and 2
                                // turn them off.
                                if (SSService.isRemindSignalChange != 1 || this.service.isRingRecently()) {
                                } else if (SSService.baseChangeRingType != null)
                                    notification.sound = Uri.parse(SSService.baseChangeRingType);
                                else
                                    notification.defaults = (notification.defaults | Notification.DEFAULT_SOUND);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (SSService.isRemindSignalShake == 1) {
                                notification.defaults = (notification.defaults | Notification.DEFAULT_VIBRATE);
                            }
                            if (SSService.isRemindSignalLed == 1) {
                                notification.defaults = (notification.defaults | Notification.DEFAULT_LIGHTS);
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Id 0 means each update replaces the same entry.
                notification.flags = (notification.flags | Notification.FLAG_ONGOING_EVENT);
                SSService.mNM.notify(0, notification);
                break;
            case 10001:
                SignalReportHelper.logMessage(this.service, "enter  handleMessage STATUS_SHOW_FIXEDINFO");
                // The text needs a '~' with something after it. "Title~Detail" gives two parts,
                // but "Title" or "Title~" gives one, and parts[1] then throws. Anything after a
                // second '~' is ignored.
                String[] parts = messageText.split("~");
                String title = parts[0];
                String detail = parts[1];
                SSService.remoteViews.setImageViewResource(2131099749, SSService.notifyIconRes);
                SSService.remoteViews.setTextViewText(2131099825, title);
                // Both signal views must be hidden here because remoteViews is shared with the
                // 10000 case, which makes them visible again.
                SSService.remoteViews.setViewVisibility(2131100066, View.GONE);
                SSService.remoteViews.setViewVisibility(2131100067, View.GONE);
                SSService.remoteViews.setTextViewText(2131099710, detail);
                notification.contentView = SSService.remoteViews;
                notification.contentIntent = SSService.contentIntent;
                notification.icon = SSService.notifyIconRes;
                notification.defaults = 0;
                notification.sound = null;
                // Auto-cancel lets the user clear this entry by tapping it, unlike the ongoing
                // status entry posted under id 0.
                notification.flags = (notification.flags | Notification.FLAG_AUTO_CANCEL);
                // The current time cut to an int gives each fixed message its own id, so it does
                // not replace the status entry. Two posts in the same millisecond would share one
                // id.
                int notificationId = (int) System.currentTimeMillis();
                SSService.mNM.notify(notificationId, notification);
                break;
            default:
                break;
        }

        super.handleMessage(message);
    }
}
