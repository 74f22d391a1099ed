// Stand-in for a Minecraft server (not a real one): it loads the plug-ins of plugins/ by their
// plugin.yml and turns console lines into players' events and commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final PrintStream out;
    private final World world;
    private final CommandSender console;
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commandPlugins = new HashMap<>();
    private final Map<String, String> usages = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public StandInServer(PrintStream out) {
        this.out = out;
        this.console = new Sender("CONSOLE", out);
        // Each dropped item is only printed, and an empty Item is handed back, unlike Bukkit,
        // where dropping spawns an item entity in the world.
        this.world = (location, item) -> {
            out.println(String.format(Locale.ROOT, "[world] dropped %d %s at %.1f %.1f %.1f", item.getAmount(), item.getType(),
                    location.getX(), location.getY(), location.getZ()));
            return new Item() {
            };
        };
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}), new File("plugins"));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.console(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("cannot read '" + line + "': " + e);
            }
        }
        server.stop();
    }

    /** Loads the plug-in whose plugin.yml the loader holds, with the data folder pluginsFolder/NAME, and enables it. */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        Object commands = description.get("commands");
        for (Map.Entry<?, ?> command : commands instanceof Map ? ((Map<?, ?>) commands).entrySet() : new ArrayList<Map.Entry<?, ?>>()) {
            String label = String.valueOf(command.getKey());
            Object usage = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("usage") : null;
            commandPlugins.put(label, plugin);
            usages.put(label, usage == null ? "/" + label : String.valueOf(usage).replace("<command>", label));
        }
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getLevel() + ": " + new SimpleFormatter().formatMessage(record));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, new File(pluginsFolder, name), logger);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Carries out one console line; false once the server has stopped. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return true;
        } else if (words[0].equals("stop")) {
            stop();
            return false;
        } else if (words[0].startsWith("/")) {
            command(console, words, 0);
            return true;
        } else if (words[0].equals("join")) {
            StandInPlayer player = players.computeIfAbsent(words[1], name -> new StandInPlayer(name, out, new Location(world, 0, 64, 0)));
            callEvent(new PlayerJoinEvent(player));
            return true;
        }
        StandInPlayer player = players.get(words[0]);
        if (player == null) {
            throw new IllegalArgumentException("player not online: " + words[0]);
        } else if (words[1].startsWith("/")) {
            command(player, words, 1);
            return true;
        }
        switch (words[1]) {
            case "move":
                Location from = player.location;
                player.location = new Location(world, from.getX() + Double.parseDouble(words[2]), from.getY() + Double.parseDouble(words[3]),
                        from.getZ() + Double.parseDouble(words[4]));
                callEvent(new PlayerMoveEvent(player, from, player.location));
                break;
            case "break":
                callEvent(new BlockBreakEvent(block(words[2]), player));
                break;
            case "place":
                callEvent(new BlockPlaceEvent(block(words[2]), player));
                break;
            case "kill":
                entityDeath(EntityType.valueOf(words[2]), player);
                break;
            case "craft":
                callEvent(new CraftItemEvent(player, new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]))));
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + words[1]);
        }
        return true;
    }

    private static Block block(String material) {
        Material type = Material.valueOf(material);
        return () -> type;
    }

    /** An entity of that type dies; killer may be null. */
    public void entityDeath(EntityType type, Player killer) {
        callEvent(new EntityDeathEvent(new LivingEntity() {
            @Override
            public EntityType getType() {
                return type;
            }

            @Override
            public Player getKiller() {
                return killer;
            }
        }));
    }

    private void command(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        JavaPlugin plugin = commandPlugins.get(label);
        if (plugin == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else if (!plugin.onCommand(sender, new Command(label) {
        }, label, Arrays.copyOfRange(words, at + 1, words.length))) {
            sender.sendMessage(usages.get(label));
        }
    }

    /** Disables every plug-in. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
        handlers.clear();
    }

    /**
     * A handler that throws stops the dispatch here and the error reaches the caller, unlike
     * Bukkit, which logs the error and goes on to the remaining handlers.
     */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Only public methods are found, and the plugin argument is ignored, unlike Bukkit, which also
     * registers non-public annotated handlers and ties them to the plug-in.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    /**
     * Only an exact, case-sensitive name finds a player here, unlike Bukkit, which also matches a
     * name case-insensitively by its start.
     */
    @Override
    public Player getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    /** Prints what it is told, colour codes taken out. */
    static class Sender implements CommandSender {
        private final String name;
        protected final PrintStream out;

        Sender(String name, PrintStream out) {
            this.name = name;
            this.out = out;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
        }
    }

    static class StandInPlayer extends Sender implements Player {
        private Location location;

        StandInPlayer(String name, PrintStream out, Location location) {
            super(name, out);
            this.location = location;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        /**
         * Only prints the amount, unlike Bukkit, where the player's experience grows by it.
         */
        @Override
        public void giveExp(int amount) {
            out.println("[" + getName() + "] +" + amount + " XP");
        }

        @Override
        public EntityType getType() {
            return EntityType.PLAYER;
        }

        /**
         * Always null in this stub, unlike Bukkit, where a player killed by another player reports
         * that player.
         */
        @Override
        public Player getKiller() {
            return null;
        }
    }
}
