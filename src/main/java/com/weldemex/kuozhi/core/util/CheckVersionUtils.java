/*
 * Gates test screens on the school server version and compares dotted version strings numerically.
 * checkTestpaper defers to CompatibleUtils for the support decision. compareVersion wraps both
 * strings in Version, whose constructor checks the format and whose compareTo walks the segments.
 */
package com.weldemex.kuozhi.core.util;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.ui.widget.dialog.ESAlertDialog;

public class CheckVersionUtils {

    /**
     * Returns false when tests are supported so the caller continues; otherwise it shows a dialog
     * that back and outside taps cannot close, whose confirm button dismisses it and finishes the
     * activity, and returns true so the caller can stop.
     */
    public static boolean checkTestpaper(AppCompatActivity activity) {
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.TESTPAPER_SUPPORT)) {
            return false;
        }

        ESAlertDialog.newInstance(null, "网校Web版本较低，无法支持APP考试，请联系网校管理人员处理", "确定", null)
                .setConfirmListener(dialogFragment -> {
                    dialogFragment.dismiss();
                    activity.finish();
                }).setDialogCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show(activity.getSupportFragmentManager(), "checkTestpaper");
        return true;
    }

    public static int compareVersion(String version1, String version2) throws RuntimeException {
        return new Version(version1).compareTo(new Version(version2));
    }

    public static class Version implements Comparable<Version> {

        private final String version;

        public Version(String version) {
            if (null != version) {
                // Only digit groups joined by single dots pass: "8.3" is accepted, while "8.3.",
                // "v8.3" and "8.3-beta" throw.
                if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
                    throw new IllegalArgumentException("Invalid version format");
                }
                this.version = version;
            } else {
                throw new IllegalArgumentException("Version can not be null");
            }
        }


        public final String get() {
            return this.version;
        }

        @Override
        public int compareTo(Version that) {
            if (null == that) {
                return 1;
            }
            String[] thisArr = this.get().split("\\.");
            String[] thatArr = that.get().split("\\.");
            // Missing segments count as zero, so "1.0" equals "1"; segments compare as ints, so
            // "8.10" beats "8.9". A segment beyond int range makes parseInt throw
            // NumberFormatException.
            int length = Math.max(thisArr.length, thatArr.length);
            for (int i = 0; i < length; i++) {
                int currentComparison = 0;
                int a = i < thisArr.length ? Integer.parseInt(thisArr[i]) : 0;
                int b = i < thatArr.length ? Integer.parseInt(thatArr[i]) : 0;
                if (a < b) {
                    currentComparison = -1;
                } else if (a > b) {
                    currentComparison = 1;
                }
                if (currentComparison != 0) {
                    return currentComparison;
                }
            }
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (null == o) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            // Equal means compareTo gives 0, so "2.0" equals "2.0.0".
            return (0 == compareTo((Version) o));
        }
    }
}
