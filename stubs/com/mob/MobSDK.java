// Stand-in for MobTech's MobSDK (com.mob, not served; a cloud service): keeps the privacy grant.
package com.mob;

public class MobSDK {

    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public interface OperationCallback<T> {
        void onComplete(T data);
    }
}
