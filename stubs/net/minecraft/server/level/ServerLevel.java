// Stand-in for Minecraft 1.20.1: a server-side level of a server; the particles it sends are kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public record Particles(ParticleTypes type, double x, double y, double z, int count) {
    }

    public final MinecraftServer server;
    public final List<Particles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /**
     * Records only, returning count; the game sends to players and returns how many received them.
     */
    public int m_8767_(ParticleTypes type, double x, double y, double z, int count,
            double xSpread, double ySpread, double zSpread, double speed) {
        particles.add(new Particles(type, x, y, z, count));
        return count;
    }
}
