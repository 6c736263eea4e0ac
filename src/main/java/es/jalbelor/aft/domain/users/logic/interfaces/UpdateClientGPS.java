package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Checks a position against the customer's address, and registers it as the customer's location.
 */
public interface UpdateClientGPS {

    void executeUpdate(double latitude, double longitude, UpdateCallback callback);

    void executeCheck(double latitude, double longitude, CheckCallback callback);

    interface UpdateCallback {
        void onUpdateGPSSuccess();

        void onUpdateGPSError(int error);
    }

    /**
     * A check answers a value of zero or more (the distance in metres to the customer's address),
     * or a negative error code.
     */
    interface CheckCallback {
        void onCheckGPSSuccess(int result);

        void onCheckGPSError(int error);
    }
}
