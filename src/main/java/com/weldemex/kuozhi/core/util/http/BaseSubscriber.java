/*
 * Turns every Rx error into an ErrorResult.Error and hands it to the subclass's overload. Because
 * the Throwable form is final, that overload is the only error hook.
 */
package com.weldemex.kuozhi.core.util.http;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands a failed request on as the server's error, or as a network error when no answer came.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable e) {
        ErrorResult.Error error = null;
        if (e instanceof HttpException) {
            try {
                // Reads the server's JSON error body. A body that does not parse, or JSON without
                // an error, leaves error null and falls through to the status fallback.
                ErrorResult result = GsonUtils.fromJson(((HttpException) e).response().errorBody().string(), ErrorResult.class);
                error = result == null ? null : result.error;
            } catch (Exception ignored) {
                // not the server's error body: reported below with the HTTP status
            }
            if (error == null) {
                error = new ErrorResult.Error();
                // For example, an HTTP 500 whose body does not parse gives code 500 and
                // HttpException's message.
                error.code = ((HttpException) e).code();
                error.message = e.getMessage();
            }
        } else {
            // No HTTP answer, such as a failed connection: only message is set, and code keeps its
            // default.
            error = new ErrorResult.Error();
            error.message = StringUtils.getString(R.string.network_error);
        }
        onError(error);
    }

    public abstract void onError(ErrorResult.Error e);
}
