package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Stand-in for Play services' AppInviteApi: not the real library. See AppInvite.AppInviteApi.
 */
public interface AppInviteApi {
    PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                           boolean launchDeepLink);
}
