package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' AppInvite: not the real library. getInvitation treats the
 * activity's launching intent as the invitation when it carries data (a deep link): success with
 * that intent; otherwise a failed status and no intent. The deep link is never launched by the
 * stand-in, whatever launchDeepLink says (the app passes false).
 */
public final class AppInvite {

    public static final Api API = new Api("AppInvite.API");

    public static final AppInviteApi AppInviteApi = new AppInviteApi() {
        @Override
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                      boolean launchDeepLink) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.getData() != null) {
                return new PendingResult<AppInviteInvitationResult>(new InvitationResult(new Status(Status.SUCCESS), intent));
            }
            return new PendingResult<AppInviteInvitationResult>(new InvitationResult(new Status(Status.ERROR), null));
        }
    };

    private AppInvite() {
    }

    private static final class InvitationResult implements AppInviteInvitationResult {

        private final Status status;
        private final Intent invitationIntent;

        InvitationResult(Status status, Intent invitationIntent) {
            this.status = status;
            this.invitationIntent = invitationIntent;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public Intent getInvitationIntent() {
            return invitationIntent;
        }
    }
}
