/*
 * What every view offers its presenter: showing a short message.
 */
package com.weldemex.kuozhi.core.ui.base;

public interface IBaseView {

    void showToast(String message);
}
