// Stand-in for Minecraft 1.20.1: who runs a command, with its permission level and output setting.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

public record CommandSourceStack(Entity entity, int permission, boolean outputSuppressed) {
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(entity, permission, true);
    }

    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(entity, level, outputSuppressed);
    }
}
