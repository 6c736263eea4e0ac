package es.jalbelor.aft.domain.settings.model;

/**
 * A language of the shop, with its ISO 639-1 code.
 */
public class Language {

    private final int id;
    private final String iso6391;

    public Language(int id, String iso6391) {
        this.id = id;
        this.iso6391 = iso6391;
    }

    public int getId() {
        return id;
    }

    public String getIso6391() {
        return iso6391;
    }
}
