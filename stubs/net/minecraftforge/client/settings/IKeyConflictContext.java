// Stand-in for Forge (the host): where a key binding is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    /** True when both contexts can be active at once, so one key would trigger both. */
    boolean conflicts(IKeyConflictContext other);
}
