package es.jalbelor.aft.domain.users.model;

/**
 * Reply of a password change: correct when the current password matched.
 */
public class UpdatePasswordResult {

    private boolean correct;

    public boolean isCorrect() {
        return correct;
    }
}
