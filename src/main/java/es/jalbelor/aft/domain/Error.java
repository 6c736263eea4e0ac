package es.jalbelor.aft.domain;

/**
 * Errors reported by the interactors to the UI.
 */
public enum Error {
    NONE,
    UNKNOWN,
    SIGNUP_DUPLICATE_EMAIL_ERROR,
    SIGNUP_DUPLICATE_NIF_ERROR,
    SIGNUP_DMC_ERROR,
    SIGNUP_LOGIN_ERROR
}
