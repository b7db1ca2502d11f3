package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Play services' AppInviteInvitationResult: not the real library. On success it
 * carries the intent that holds the invitation's deep link.
 */
public interface AppInviteInvitationResult extends Result {
    Intent getInvitationIntent();
}
