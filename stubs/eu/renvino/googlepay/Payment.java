package eu.renvino.googlepay;

import android.app.Activity;

/**
 * Stand-in for the billing library's Payment: not the real library. One instance per process.
 * It answers unpaid: isProAccount() is false and subscribe() never makes it paid (it only records
 * that a subscription flow was started). setProAccount is for test code only; no app code calls
 * it. getInstance(activity, uid) binds the instance to that activity and user (registered) until
 * destroy().
 */
public class Payment {

    private static Payment instance;

    private Activity activity;
    private String uid;
    private boolean registered;
    private boolean proAccount;
    private boolean subscriptionStarted;

    private Payment() {
    }

    /** The process's instance, bound or not. */
    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public static synchronized Payment getInstance(Activity activity, String uid) {
        Payment payment = getInstance();
        payment.activity = activity;
        payment.uid = uid;
        payment.registered = true;
        return payment;
    }

    public boolean isProAccount() {
        return proAccount;
    }

    public boolean isRegistered() {
        return registered;
    }

    /** Records that the subscription flow was started; no purchase ever completes. */
    public void subscribe(boolean test) {
        subscriptionStarted = true;
    }

    /** Whether subscribe() was called since the last setProAccount. */
    public boolean isSubscriptionStarted() {
        return subscriptionStarted;
    }

    /** Unbinds the activity; the instance stays. */
    public void destroy() {
        activity = null;
        registered = false;
    }

    /** For test code only: sets the account paid or unpaid (and forgets a started subscription). */
    public void setProAccount(boolean proAccount) {
        this.proAccount = proAccount;
        this.subscriptionStarted = false;
    }
}
