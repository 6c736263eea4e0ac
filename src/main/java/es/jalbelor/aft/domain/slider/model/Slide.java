package es.jalbelor.aft.domain.slider.model;

/**
 * A slide of the home slider; tapping it runs its command with its parameter.
 */
public class Slide {

    protected String command;
    protected String param1;
    protected String title;

    public String getCommand() {
        return command;
    }

    public String getParam1() {
        return param1;
    }

    public String getTitle() {
        return title;
    }
}
