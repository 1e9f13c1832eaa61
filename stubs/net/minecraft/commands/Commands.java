// Stand-in for Minecraft 1.20.1: the server's command dispatcher; each command run is kept and printed, not executed.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    public record Performed(String command, int permission, boolean outputSuppressed) {
    }

    public final List<Performed> performed = new ArrayList<>();

    public int m_230957_(CommandSourceStack source, String command) {
        Performed run = new Performed(command, source.permission(), source.outputSuppressed());
        performed.add(run);
        System.out.println("Server ran: " + run);
        return 1;
    }
}
