// Stand-in for Forge (the host): the modifier a key binding needs held.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE
}
