// Stand-in for Forge (the host): only what the mod and the stand-in's Main call.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** Not final: the stand-in's Main lays a new bus for each game it starts. */
    public static EventBus EVENT_BUS = new EventBus();
}
