// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.dorlelio.elitearmor.acf.annotation.CommandCompletion;
import net.dorlelio.elitearmor.acf.annotation.CommandPermission;
import net.dorlelio.elitearmor.acf.annotation.Default;
import net.dorlelio.elitearmor.acf.annotation.Subcommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The server command for one set of aliases. The first argument picks a subcommand by any of its
 * names; with no argument, or one that names no subcommand, the @Default method runs.
 */
class RootCommand extends Command {

    private static final String RED = ChatColor.COLOR_CHAR + "c";

    private final PaperCommandManager manager;
    private final Map<String, Handler> subcommands = new LinkedHashMap<>();
    private Handler defaultHandler;

    RootCommand(PaperCommandManager manager, List<String> names) {
        super(names.get(0), "", "/" + names.get(0), names.subList(1, names.size()));
        this.manager = manager;
    }

    void addMethods(BaseCommand command) {
        for (Method method : command.getClass().getDeclaredMethods()) {
            Subcommand subcommand = method.getAnnotation(Subcommand.class);
            if (subcommand != null) {
                // Each alias becomes one key matched against the first argument alone, so a value
                // with a space such as "give set" never matches here, whereas ACF treats
                // space-separated words as nested subcommand levels.
                String[] names = subcommand.value().split("\\|");
                Handler handler = new Handler(command, method, names[0]);
                for (String name : names) {
                    subcommands.put(name.toLowerCase(Locale.ROOT), handler);
                }
            } else if (method.isAnnotationPresent(Default.class)) {
                defaultHandler = new Handler(command, method, null);
            }
        }
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        Handler handler = args.length > 0 ? subcommands.get(args[0].toLowerCase(Locale.ROOT)) : null;
        if (handler != null) {
            rest.remove(0);
        } else {
            handler = defaultHandler;
        }
        if (handler == null) {
            return false;
        }
        run(handler, sender, commandLabel, rest);
        return true;
    }

    private void run(Handler handler, CommandSender sender, String label, List<String> args) {
        CommandPermission permission = handler.method.getAnnotation(CommandPermission.class);
        if (permission != null && !sender.hasPermission(permission.value())) {
            sender.sendMessage(RED + "You do not have permission to perform this command.");
            return;
        }

        // Every parameter but the sender (a CommandSender, or a Player where only a player may run
        // it) takes one argument; one with @Default may be left out.
        Parameter[] params = handler.method.getParameters();
        StringBuilder usage = new StringBuilder("/").append(label);
        if (handler.name != null) {
            usage.append(' ').append(handler.name);
        }
        int needed = 0;
        for (Parameter param : params) {
            if (param.getType() == CommandSender.class || param.getType() == Player.class) {
                continue;
            }
            if (param.isAnnotationPresent(Default.class)) {
                usage.append(" [").append(param.getName()).append(']');
            } else {
                needed++;
                usage.append(" <").append(param.getName()).append('>');
            }
        }
        if (args.size() < needed) {
            sender.sendMessage(RED + "Usage: " + usage);
            return;
        }

        CommandIssuer issuer = new CommandIssuer(sender);
        Object[] values = new Object[params.length];
        try {
            for (int i = 0; i < params.length; i++) {
                values[i] = manager.resolve(issuer, params[i], args);
            }
        } catch (InvalidCommandArgument e) {
            sender.sendMessage(RED + e.getMessage());
            return;
        }

        // An exception thrown by the command method is rethrown to the caller here, whereas ACF
        // catches it, logs it and tells the sender an error occurred while performing the command.
        try {
            handler.method.invoke(handler.command, values);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * The first argument completes subcommand names; later ones follow the subcommand's
     * @CommandCompletion ids in order. Only options starting with the typed text are kept.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        Collection<String> options = Collections.emptyList();
        if (args.length == 1) {
            // All subcommand names and aliases are offered to every sender, including ones whose
            // permission the sender lacks, which ACF leaves out of completions.
            options = subcommands.keySet();
        } else {
            Handler handler = subcommands.get(args[0].toLowerCase(Locale.ROOT));
            CommandCompletion completion = handler == null ? null : handler.method.getAnnotation(CommandCompletion.class);
            if (completion != null) {
                String[] ids = completion.value().split(" ");
                if (args.length - 2 < ids.length) {
                    options = manager.getCommandCompletions().complete(ids[args.length - 2], new CommandIssuer(sender));
                }
            }
        }

        String typed = args[args.length - 1].toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase(Locale.ROOT).startsWith(typed)) {
                matches.add(option);
            }
        }
        return matches;
    }

    /**
     * A command method and the object it runs on; name is null for the @Default method.
     */
    private static final class Handler {
        private final BaseCommand command;
        private final Method method;
        private final String name;

        private Handler(BaseCommand command, Method method, String name) {
            this.command = command;
            this.method = method;
            this.name = name;
        }
    }
}
