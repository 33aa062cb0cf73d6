// Stand-in for Forge (the host): the init event a mod's @Mod.EventHandler takes.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
