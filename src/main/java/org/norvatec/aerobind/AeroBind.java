package org.norvatec.aerobind;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * Mod entry point, client side only: replaces the controls screen once the game is initialised.
 */
@Mod(modid = "aerobind", name = "AeroBind", clientSideOnly = true)
public class AeroBind {

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new EventHandler());
    }
}
