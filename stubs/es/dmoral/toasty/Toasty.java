/*
 * Small replacement for the Toasty library, which no registry serves: only the Config that this
 * app calls, which sets the info colour that Toasty keeps.
 */
package es.dmoral.toasty;

public class Toasty {

    private static int infoColor;

    public static class Config {

        private static final Config INSTANCE = new Config();

        private int infoColor;

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config setInfoColor(int infoColor) {
            this.infoColor = infoColor;
            return this;
        }

        public void apply() {
            Toasty.infoColor = infoColor;
        }
    }
}
