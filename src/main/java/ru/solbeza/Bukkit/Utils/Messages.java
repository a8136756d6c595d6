/*
 * Turns configured message text into colored chat strings and fills in player-count placeholders.
 * replaceColorCodes expands named color placeholders from the colors config, then rewrites
 * %#RRGGBB% tags and %#RRGGBB->#RRGGBB:text% gradients, and finally turns & codes into
 * section-sign codes. When the client version is below 735, each hex color is reduced by
 * getClosestLegacyColor. That method checks configured replacements first, then searches the
 * static 16-color palette for the nearest match. toJson, replacePlaceholders and listToString are
 * separate helpers that read ConfigManager state and live server counts.
 */
package ru.solbeza.Bukkit.Utils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

import ru.solbeza.Bukkit.Base.Main;

/**
 * All functions to format messages.
 */
public class Messages {

    /**
     * A color code clears bold in legacy formatting, so the closing WHITE ends the bold separator.
     * Text appended after the prefix starts plain white.
     */
    public static final String prefix = ChatColor.RED + "A" + ChatColor.GOLD + "N" + ChatColor.RED + "M" + ChatColor.GRAY + ChatColor.BOLD + " | " + ChatColor.WHITE;

    /**
     * Matches a single tag such as %#FF8800%; the 7 characters after the leading % are the hex
     * color passed to ChatColor.of.
     */
    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("%#([A-Fa-f0-9]){6}%");
    /**
     * The gradient body may hold any characters except %, so the first % after the colon closes
     * the tag.
     */
    private static final Pattern HEX_GRADIENT_PATTERN = Pattern.compile("%#([A-Fa-f0-9]){6}->#([A-Fa-f0-9]){6}:[^%]*%");
    /**
     * Nearest-match palette; getClosestLegacyColor maps the winning entry back to a ChatColor by
     * its exact RGB components, so the values here and the switch there must stay in step.
     */
    private static final ArrayList<Color> colors = new ArrayList<>();

    static
    {
        colors.add(new Color(0, 0, 0));//BLACK
        colors.add(new Color(0, 0, 170));//BLUE_DARK
        colors.add(new Color(0, 170, 0));//GREEN_DARK
        colors.add(new Color(0,170,170));//BLUE_GREEN_DARK
        colors.add(new Color(170, 0, 0));//RED_DARK
        colors.add(new Color(170, 0, 170));//PURPLE_DARK
        colors.add(new Color(255, 170, 0));//GOLD
        colors.add(new Color(170, 170, 170));//GRAY
        colors.add(new Color(85, 85, 85));//GRAY_DARK
        colors.add(new Color(85, 85, 255));//BLUE
        colors.add(new Color(85, 255, 85));//GREEN
        colors.add(new Color(85,255,255));//BLUE_GREEN
        colors.add(new Color(255, 85, 85));//RED
        colors.add(new Color(255, 85, 255));//PURPLE
        colors.add(new Color(255, 255, 85));//YELLOW
        colors.add(new Color(255, 255, 255));//WHITE
    }

    /**
     * Replaces color codes with right colors.
     * Hex colors are kept for new clients and replaced by the closest legacy color for older ones.
     * @param message Message that contains color codes.
     * @return Message with true colors codes.
     */
    public static String replaceColorCodes(String message)
    {
        // 735 is the default when ProtocolLib is absent, so without it every client gets full hex
        // colors.
        int clientVersion = 735;
        if (Main.hasProtocolLib)
        {
            // The static clientVersion field is read only after this call runs, so the value used
            // is whatever the call leaves there.
            ClientDetector.getClientVersion();
            clientVersion = ClientDetector.clientVersion;
        }
        String result = message;
        if (Main.isRgbAllowed)
        {
            if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Colors"))
            {
                // Named placeholders are expanded first so their values can then be caught by the
                // hex loops below.
                List<String> colorPlaceholders = ConfigManager.colors.getConfigurationSection("Placeholders").getKeys(false).stream().collect(Collectors.toList());
                for (int i = 0; i < colorPlaceholders.size(); i++)
                {
                    // The key goes into a regex unescaped, and the value is wrapped in %, so a key
                    // red with value #FF5555 turns %red% into %#FF5555%.
                    result = result.replaceAll("%" + colorPlaceholders.get(i) + "%", "%" + ConfigManager.colors.getString("Placeholders." + colorPlaceholders.get(i)) + "%");
                }
            }
            Matcher matcher = HEX_COLOR_PATTERN.matcher(result);
            // Each pass removes one tag, so rescanning from the start always ends.
            while (matcher.find())
            {
                String before = result.substring(0, matcher.start());
                String after = result.substring(matcher.end());
                if (clientVersion >= 735)
                {
                    result = before + net.md_5.bungee.api.ChatColor.of(matcher.group().substring(1, 8)) + after;
                }
                else
                {
                    result = before + Messages.getClosestLegacyColor(matcher.group().substring(1, 8)) + after;
                }

                // The matcher is rebuilt because result was replaced by a new string and old match
                // offsets no longer line up with it.
                matcher = HEX_COLOR_PATTERN.matcher(result);
            }
            // Runs after single tags; a gradient opener like %#AAAAAA-> is not followed by %, so
            // the first loop leaves gradients alone.
            matcher = HEX_GRADIENT_PATTERN.matcher(result);
            while (matcher.find())
            {
                String before = result.substring(0, matcher.start());
                String after = result.substring(matcher.end());
                String gradientText = matcher.group();
                String firstColor = gradientText.substring(1, 8);
                // Characters 8 and 9 are the "->", so the second color sits at 10 to 16.
                String secondColor = gradientText.substring(10, 17);
                int r1 = Integer.valueOf(firstColor.substring(1, 3), 16);
                int r2 = Integer.valueOf(secondColor.substring(1, 3), 16);
                int g1 = Integer.valueOf(firstColor.substring(3, 5), 16);
                int g2 = Integer.valueOf(secondColor.substring(3, 5), 16);
                int b1 = Integer.valueOf(firstColor.substring(5, 7), 16);
                int b2 = Integer.valueOf(secondColor.substring(5, 7), 16);

                // 18 is the length of the prefix %#RRGGBB->#RRGGBB:, and the trailing % is
                // dropped. For %#FF0000->#0000FF:Hi;&l% this leaves Hi;&l.
                gradientText = gradientText.substring(18, gradientText.length() - 1);

                String formattingCode1 = "";
                String formattingCode2 = "";
                String formattingCode3 = "";
                String formattingCode4 = "";
                String formattingCode5 = "";
                String formattingCode6 = "";

                // Up to six trailing ;&x suffixes, with x in klmnor, are peeled off from the end
                // inward, so formattingCode1 holds the last one written. The length > 3 test keeps
                // at least one character of text; for Hi;&l it gives §l and text Hi.
                if (gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]")) {
                    formattingCode1 = "§" + gradientText.substring(gradientText.length() - 1);
                    gradientText = gradientText.substring(0, gradientText.length() - 3);

                    if (gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]")) {
                        formattingCode2 = "§" + gradientText.substring(gradientText.length() - 1);
                        gradientText = gradientText.substring(0, gradientText.length() - 3);

                        if (gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]")) {
                            formattingCode3 = "§" + gradientText.substring(gradientText.length() - 1);
                            gradientText = gradientText.substring(0, gradientText.length() - 3);

                            if (gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]")) {
                                formattingCode4 = "§" + gradientText.substring(gradientText.length() - 1);
                                gradientText = gradientText.substring(0, gradientText.length() - 3);

                                if (gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]")) {
                                    formattingCode5 = "§" + gradientText.substring(gradientText.length() - 1);
                                    gradientText = gradientText.substring(0, gradientText.length() - 3);

                                    if (gradientText.length() > 3 && gradientText.substring(gradientText.length() - 3).matches(";&[klmnor]")) {
                                        formattingCode6 = "§" + gradientText.substring(gradientText.length() - 1);
                                        gradientText = gradientText.substring(0, gradientText.length() - 3);
                                    }
                                }
                            }
                        }
                    }
                }
                if (clientVersion >= 735)
                {
                    char[] gradientTextLetters = gradientText.toCharArray();
                    // Each letter moves the mix one step further from the first color toward the
                    // second. If the text is empty, step is infinite and the j bound stops the
                    // loop before any letter, so part stays empty.
                    double step = 1.0D / gradientText.length();
                    String part = "";
                    // j guards the array index in case floating-point sums keep i just under 1.0
                    // after the last letter.
                    for (double i = 0.0D, j = 0; i < 1.0D && j < gradientTextLetters.length; i+=step, j++)
                    {
                        // Linear mix cast down to an int. For Hi from FF0000 to 0000FF, letter 0
                        // gets #FF0000 and letter 1 (i = 0.5) gets #7F007F. The last letter never
                        // reaches the second color exactly.
                        int r = (int)(r1 * (1-i) + r2 * i);
                        int g = (int)(g1 * (1-i) + g2 * i);
                        int b = (int)(b1 * (1-i) + b2 * i);

                        // Formatting codes are repeated after every color, because each color code
                        // clears the formatting before it.
                        part += net.md_5.bungee.api.ChatColor.of(String.format("#%02X%02X%02X", r, g, b)).toString() + formattingCode1 + formattingCode2 + formattingCode3 + formattingCode4 + formattingCode5 + formattingCode6 + gradientTextLetters[(int)j];
                    }
                    result = before + part + after;
                }
                else
                {
                    // Older clients get no gradient: the whole text takes the legacy color nearest
                    // the first color only.
                    result = before + Messages.getClosestLegacyColor(String.format("#%02X%02X%02X", r1, g1, b1)) + formattingCode1 + formattingCode2 + formattingCode3 + formattingCode4 + formattingCode5 + formattingCode6 + gradientText + after;
                }

                matcher = HEX_GRADIENT_PATTERN.matcher(result);
            }
        }
        // Runs whether or not RGB is allowed, so plain & codes are always translated.
        return ChatColor.translateAlternateColorCodes('&', result);
    }

    /**
     * Gets Bukkit's color from hex color.
     * @param color Hex color.
     * @return Bukkit's Chat Color closest to given color.
     */
    public static ChatColor getClosestLegacyColor(String color)
    {
        // Replacement keys are full hex strings with the #, matched exactly and case-sensitively
        // against the input color.
        List<String> colorReplacements = ConfigManager.colors.getConfigurationSection("Replacements").getKeys(false).stream().collect(Collectors.toList());
        if (colorReplacements.contains(color))
        {
            // The second character of the configured value is used as the code character, so a
            // value &c yields the color for c.
            return ChatColor.getByChar(ConfigManager.colors.getString("Replacements.".concat(color)).charAt(1));
        }
        int r1 = Integer.valueOf(color.substring(1, 3), 16);
        int g1 = Integer.valueOf(color.substring(3, 5), 16);
        int b1 = Integer.valueOf(color.substring(5, 7), 16);
        // Larger than the greatest possible squared distance, 3 × 255² = 195075, so the first
        // palette entry always takes the lead.
        int bestDistance = 195100;
        Color bestColor = null;
        for (int i = 0; i < colors.size(); i++)
        {
            int distance = (r1 - colors.get(i).getRed()) * (r1 - colors.get(i).getRed()) + (g1 - colors.get(i).getGreen()) * (g1 - colors.get(i).getGreen()) + (b1 - colors.get(i).getBlue()) * (b1 - colors.get(i).getBlue());
            // Strict less-than keeps the earlier palette entry on ties. For #FF0000, RED_DARK is
            // 7225 away, RED 14450 and GOLD 28900, so DARK_RED wins.
            if (distance < bestDistance)
            {
                bestColor = colors.get(i);
                bestDistance = distance;
            }
        }
        if (bestColor == null)
        {
            return ChatColor.BLACK;
        }

        // Maps the palette entry back by red, then green, then blue, using the exact values added
        // in the static block.
        switch (bestColor.getRed())
        {
            case 0:
                switch (bestColor.getGreen())
                {
                    case 0:
                        switch (bestColor.getBlue())
                        {
                            case 0:
                                return ChatColor.BLACK;
                            case 170:
                                return ChatColor.DARK_BLUE;
                        }
                    case 170:
                        switch (bestColor.getBlue())
                        {
                            case 0:
                                return ChatColor.DARK_GREEN;
                            case 170:
                                return ChatColor.DARK_AQUA;
                        }
                }
                break;
            case 85:
                switch (bestColor.getGreen())
                {
                    case 85:
                        switch (bestColor.getBlue())
                        {
                            case 85:
                                return ChatColor.DARK_GRAY;
                            case 255:
                                return ChatColor.BLUE;
                        }
                    case 255:
                        switch (bestColor.getBlue())
                        {
                            case 85:
                                return ChatColor.GREEN;
                            case 255:
                                return ChatColor.AQUA;
                        }
                }
                break;
            case 170:
                switch (bestColor.getGreen())
                {
                    case 0:
                        switch (bestColor.getBlue())
                        {
                            case 0:
                                return ChatColor.DARK_RED;
                            case 170:
                                return ChatColor.DARK_PURPLE;
                        }
                    case 170:
                        return ChatColor.GRAY;
                    case 255:
                        switch (bestColor.getBlue())
                        {
                            case 85:
                                return ChatColor.YELLOW;
                            case 255:
                                return ChatColor.WHITE;
                        }
                }
                break;
            case 255:
                switch (bestColor.getGreen())
                {
                    case 85:
                        switch (bestColor.getBlue())
                        {
                            case 85:
                                return ChatColor.RED;
                            case 255:
                                return ChatColor.LIGHT_PURPLE;
                        }
                    case 170:
                        return ChatColor.GOLD;
                    case 255:
                        switch (bestColor.getBlue())
                        {
                            case 85:
                                return ChatColor.YELLOW;
                            case 255:
                                return ChatColor.WHITE;
                        }
                }
        }
        return ChatColor.BLACK;
    }

    /**
     * Creates json text from message.
     * @param message message
     * @return json message.
     */
    public static String toJson(String message)
    {
        // fromLegacyText splits on section-sign codes, so this expects the output of
        // replaceColorCodes rather than raw & text.
        return ComponentSerializer.toString(TextComponent.fromLegacyText(message));
    }

    /**
     * Places %online% and %maxplayers% placeholders new values.
     * @param message message
     * @return message with new values instead of placeholders
     */
    public static String replacePlaceholders(String message)
    {
        // These two placeholders are filled in even when the Data feature is off; the patterns are
        // regexes, but these contain no special characters.
        String res = message.replaceAll("%online%", String.valueOf(Bukkit.getOnlinePlayers().size())).replaceAll("%maxplayers%", String.valueOf(Bukkit.getMaxPlayers()));
        if (ConfigManager.config.getBoolean("AdvancedNMotd.Configuration.Data"))
        {
            // Scaled count plus a fixed extra. With 3 players online, PlayerSpace 2 and
            // ExtraOnlinePlayers 10, online becomes 16.
            int online = Bukkit.getOnlinePlayers().size() * ConfigManager.data.getInt("Data.PlayerSpace") + ConfigManager.data.getInt("Data.ExtraOnlinePlayers");
            int maxPlayers = ConfigManager.data.getInt("Data.FakeMaxPlayers");
            // With the protection enabled and FakeMaxPlayers 15, the 16 above is capped to 15.
            if (ConfigManager.data.getBoolean("Data.OnlineIsBiggerThenSlotsProtection") && online > maxPlayers)
            {
                online = maxPlayers;
            }
            res = res.replaceAll("%fakeOnline%", String.valueOf(online)).replaceAll("%fakeMaxplayers%", String.valueOf(maxPlayers));
        }
        return res;
    }

    /**
     * Converts list of strings to string.
     * @param list List that contains strings.
     * @return Strings joined by new line character.
     */
    public static String listToString(List<String> list)
    {
        String res = "";
        // The newline goes between entries only, with none after the last; an empty list gives "".
        for (int i = 0; i < list.size(); i++)
        {
            if (i != list.size() - 1)
            {
                res += list.get(i) + "\n";
            }
            else
            {
                res += list.get(i);
            }
        }
        return res;
    }
}
