package com.dravolin.player.adblock

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File

/**
 * The ad-blocking engine. It keeps the rules of the synced filter lists, caches their text in the
 * app's files so that [initialize] brings them back after a restart, and answers [shouldBlock]
 * for a full URL (the web view) or a bare host (the HTTP interceptor). Until a sync has arrived
 * nothing is cached and nothing is blocked.
 *
 * Rules follow the plainest form of the lists' own syntax: comment (`!`), header (`[...]`) and
 * element-hiding (`##`, `#@#`, ...) lines are ignored; `||host^` blocks that host and its
 * subdomains; `@@` marks an exception, which wins; any other pattern matches anywhere in the URL,
 * with `*` for any text, `^` for a separator or the end, `|` anchoring an end and `||` a domain.
 * Options after `$` are not interpreted.
 */
object BraveShield {
    private const val CACHE_FILE = "brave_shield_rules.txt"

    @Volatile
    private var rules = Rules.parse("")

    fun initialize(context: Context) {
        val file = File(context.filesDir, CACHE_FILE)
        if (file.exists()) {
            rules = Rules.parse(file.readText())
        }
    }

    fun updateRules(context: Context, text: String) {
        rules = Rules.parse(text)
        try {
            File(context.filesDir, CACHE_FILE).writeText(text)
        } catch (e: Exception) {
            Log.w("BraveShield", "Cannot cache the filter rules", e)
        }
    }

    @JvmStatic
    fun shouldBlock(urlOrHost: String, method: String): Boolean {
        val isUrl = urlOrHost.contains("://")
        val url = if (isUrl) urlOrHost else "https://$urlOrHost/"
        val host = (if (isUrl) Uri.parse(urlOrHost).host else urlOrHost)?.lowercase() ?: ""
        val current = rules
        return current.blocks.matches(host, url) && !current.exceptions.matches(host, url)
    }

    private class RuleSet {
        val hosts = HashSet<String>()
        val patterns = ArrayList<Pattern>()

        fun matches(host: String, url: String): Boolean {
            var domain = host
            while (domain.isNotEmpty()) {
                if (domain in hosts) return true
                val dot = domain.indexOf('.')
                domain = if (dot < 0) "" else domain.substring(dot + 1)
            }
            return patterns.any { it.matches(url) }
        }
    }

    /** A URL pattern, with its longest literal part checked before the regular expression. */
    private class Pattern(val literal: String, val regex: Regex) {
        fun matches(url: String): Boolean =
            url.contains(literal, ignoreCase = true) && regex.containsMatchIn(url)
    }

    private class Rules(val blocks: RuleSet, val exceptions: RuleSet) {
        companion object {
            private val HIDING = Regex("#[@?$%]*#")
            private val HOST_RULE = Regex("""\|\|([a-z0-9.-]+)\^""")

            fun parse(text: String): Rules {
                val rules = Rules(RuleSet(), RuleSet())
                for (raw in text.lineSequence()) {
                    var line = raw.trim()
                    if (line.isEmpty() || line.startsWith("!") || line.startsWith("[") || HIDING.containsMatchIn(line)) continue
                    val set = if (line.startsWith("@@")) rules.exceptions else rules.blocks
                    line = line.removePrefix("@@").substringBefore('$').lowercase()
                    val host = HOST_RULE.matchEntire(line)
                    if (host != null) {
                        set.hosts.add(host.groupValues[1])
                    } else if (line.trim('*', '|', '^').isNotEmpty()) {
                        set.patterns.add(Pattern(literal(line), toRegex(line)))
                    }
                }
                return rules
            }

            private fun literal(pattern: String): String =
                pattern.split('*', '^', '|').maxByOrNull { it.length } ?: ""

            private fun toRegex(pattern: String): Regex {
                val out = StringBuilder()
                var body = pattern
                if (body.startsWith("||")) {
                    out.append("""^[a-z][a-z0-9+.-]*://([^/?#]*\.)?""")
                    body = body.substring(2)
                } else if (body.startsWith("|")) {
                    out.append('^')
                    body = body.substring(1)
                }
                val anchoredEnd = body.endsWith("|")
                if (anchoredEnd) body = body.dropLast(1)
                for (c in body) {
                    when (c) {
                        '*' -> out.append(".*")
                        '^' -> out.append("""(?:[^a-z0-9_.%-]|$)""")
                        else -> if (c.isLetterOrDigit()) out.append(c) else out.append('\\').append(c)
                    }
                }
                if (anchoredEnd) out.append('$')
                return Regex(out.toString(), RegexOption.IGNORE_CASE)
            }
        }
    }
}
