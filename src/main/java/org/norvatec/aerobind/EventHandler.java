/*
 * Swaps any GuiControls screen about to open for an AeroBindScreen built with field_71462_r, while
 * the second instanceof check leaves an AeroBindScreen that is already opening in place.
 */
package org.norvatec.aerobind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiControls;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.norvatec.aerobind.gui.AeroBindScreen;

/**
 * Hook into GUI open events to replace vanilla controls screen.
 */
public class EventHandler {

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        if (event.getGui() instanceof GuiControls
                && !(event.getGui() instanceof AeroBindScreen)) {
            event.setGui(new AeroBindScreen(Minecraft.func_71410_x().field_71462_r));
        }
    }
}
