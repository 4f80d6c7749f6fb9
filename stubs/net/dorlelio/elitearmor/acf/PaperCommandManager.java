// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.dorlelio.elitearmor.acf.annotation.CommandAlias;
import net.dorlelio.elitearmor.acf.annotation.Default;
import net.dorlelio.elitearmor.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.elitearmor.acf.contexts.ContextResolver;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Registers command classes in the server's command map, one root command per @CommandAlias
 * value, and resolves their parameters through the context resolvers set up here.
 */
public class PaperCommandManager {

    private final Plugin plugin;
    private final CommandCompletions commandCompletions = new CommandCompletions();
    private final Map<Class<?>, ContextResolver<?, CommandExecutionContext<?, CommandIssuer>>> resolvers = new HashMap<>();
    private final Map<String, RootCommand> rootCommands = new HashMap<>();

    public PaperCommandManager(Plugin plugin) {
        this.plugin = plugin;

        resolvers.put(CommandSender.class, c -> c.getIssuer().getIssuer());
        resolvers.put(Player.class, c -> {
            if (!(c.getIssuer().getIssuer() instanceof Player)) {
                throw new InvalidCommandArgument("Only a player can run this command.");
            }
            return c.getIssuer().getIssuer();
        });
        resolvers.put(String.class, CommandExecutionContext::popFirstArg);
        ContextResolver<Integer, CommandExecutionContext<?, CommandIssuer>> number = c -> {
            // Only a parameter with @Default can run out of arguments here; the root command
            // checks the count of the others first.
            if (c.getArgs().isEmpty()) {
                return Integer.parseInt(c.getParam().getAnnotation(Default.class).value());
            }
            String arg = c.popFirstArg();
            try {
                return Integer.parseInt(arg);
            } catch (NumberFormatException e) {
                throw new InvalidCommandArgument(arg + " is not a number.");
            }
        };
        resolvers.put(Integer.class, number);
        resolvers.put(OnlinePlayer.class, c -> {
            String name = c.popFirstArg();
            Player player = Bukkit.getPlayerExact(name);
            if (player == null) {
                throw new InvalidCommandArgument("No player named " + name + " is online.");
            }
            return new OnlinePlayer(player);
        });
    }

    /**
     * Adds the @Subcommand and @Default methods the class declares itself to the root command of
     * its aliases, which is created and put in the command map the first time.
     */
    public void registerCommand(BaseCommand command) {
        String aliases = command.getClass().getAnnotation(CommandAlias.class).value();
        RootCommand root = rootCommands.get(aliases);
        if (root == null) {
            root = new RootCommand(this, Arrays.asList(aliases.split("\\|")));
            rootCommands.put(aliases, root);
            Bukkit.getServer().getCommandMap().register(plugin.getName().toLowerCase(Locale.ROOT), root);
        }
        root.addMethods(command);
    }

    public CommandCompletions getCommandCompletions() {
        return commandCompletions;
    }

    /**
     * Resolves one parameter, taking its arguments from the front of args.
     */
    Object resolve(CommandIssuer issuer, Parameter param, List<String> args) throws InvalidCommandArgument {
        return resolvers.get(param.getType()).getContext(new CommandExecutionContext<>(issuer, param, args));
    }
}
