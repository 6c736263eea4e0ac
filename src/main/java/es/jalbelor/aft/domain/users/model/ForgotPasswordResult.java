package es.jalbelor.aft.domain.users.model;

/**
 * Reply of a password reminder: correct when the e-mail belongs to a customer.
 */
public class ForgotPasswordResult {

    private boolean correct;

    public boolean isCorrect() {
        return correct;
    }
}
