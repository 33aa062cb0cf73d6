/*
 * Stores the panel placement and width fraction as static Forge config values and turns them into
 * pixel bounds for a given screen width. cyclePosition rotates the placement and syncs it through
 * ConfigManager, and the nested Handler re-syncs when a config-changed event names this mod id.
 * Placement strings are upper-cased and trimmed before comparison, so case and surrounding spaces
 * do not matter.
 */
package org.norvatec.aerobind;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Config(modid = "aerobind", name = "aerobind")
public class AeroConfig {

    @Config.Name("Panel Position")
    @Config.Comment("Panel position: LEFT, CENTER, or RIGHT")
    public static String panelPosition = "CENTER";

    @Config.Name("Panel Width Fraction")
    @Config.Comment("Panel width as fraction of screen (0.25 to 1.0)")
    @Config.RangeDouble(min = 0.25, max = 1.0)
    public static double panelWidthFraction = 0.4;

    /**
     * Rotates LEFT to CENTER to RIGHT and back to LEFT; any unrecognized value also becomes LEFT.
     */
    public static void cyclePosition() {
        String pos = panelPosition.toUpperCase().trim();
        switch (pos) {
            case "LEFT": panelPosition = "CENTER"; break;
            case "CENTER": panelPosition = "RIGHT"; break;
            default: panelPosition = "LEFT"; break;
        }
        ConfigManager.sync("aerobind", Config.Type.INSTANCE);
    }

    public static String getPositionLabel() {
        return panelPosition.toUpperCase().trim();
    }

    /**
     * Example for a 400-wide screen at 0.4: the width is 160, so LEFT gives 4, RIGHT gives 236,
     * and CENTER or any unknown string gives 120.
     */
    public static int getPanelLeft(int screenWidth) {
        int panelW = getPanelWidth(screenWidth);
        String pos = panelPosition.toUpperCase().trim();
        switch (pos) {
            case "LEFT": return 4;
            case "RIGHT": return screenWidth - panelW - 4;
            case "CENTER":
            default: return (screenWidth - panelW) / 2;
        }
    }

    public static int getPanelWidth(int screenWidth) {
        return (int) (screenWidth * panelWidthFraction);
    }

    @Mod.EventBusSubscriber(modid = "aerobind")
    public static class Handler {

        @SubscribeEvent
        public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
            if (event.getModID().equals("aerobind")) {
                ConfigManager.sync("aerobind", Config.Type.INSTANCE);
            }
        }
    }
}
