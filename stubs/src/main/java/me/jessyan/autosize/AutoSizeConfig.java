// Stand-in for AndroidAutoSize (not served by the registry): screens keep the density the system
// gives them, so neither activities nor fragments are rescaled to a design size.
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
