package com.google.android.gms.common.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient: not the real library. It keeps the APIs and the
 * auto-managing activity it is built with; there is no service to connect to, so the connection
 * never fails and the failure listener is never called.
 */
public class GoogleApiClient {

    private final List<Api> apis;
    private final FragmentActivity autoManageActivity;

    private GoogleApiClient(List<Api> apis, FragmentActivity autoManageActivity) {
        this.apis = apis;
        this.autoManageActivity = autoManageActivity;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private FragmentActivity autoManageActivity;
        private OnConnectionFailedListener failedListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder addApi(@NonNull Api api) {
            apis.add(api);
            return this;
        }

        public Builder enableAutoManage(@NonNull FragmentActivity activity, OnConnectionFailedListener listener) {
            this.autoManageActivity = activity;
            this.failedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(Collections.unmodifiableList(new ArrayList<>(apis)), autoManageActivity);
        }
    }
}
