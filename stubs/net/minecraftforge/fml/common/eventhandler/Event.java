// Stand-in for Forge (the host): the base of every event posted on an EventBus.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
