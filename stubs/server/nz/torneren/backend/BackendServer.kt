// Stand-in for the app's backend service (the backend replacement): see the class comment below.
package nz.torneren.backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID

/**
 * Stand-in for the app's backend service, which can't be had here: a small in-memory server on
 * 127.0.0.1 (a free port) that serves every endpoint of RemoteAuthenticationService and
 * RemoteDataService with the JSON the app's Moshi adapters read and write. Accounts hold a
 * password and get a session token at log-in or sign-up; a request carries it as
 * "Authorization: Bearer <token>" and sees only that account's traps, cards and projects.
 * Projects and their join codes are put in by the test or start that runs the server.
 */
class BackendServer : AutoCloseable {
    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter<Any>(Any::class.java)
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private val accounts = mutableMapOf<String, MutableMap<String, Any?>>()       // id -> user
    private val passwords = mutableMapOf<String, String>()                       // id -> password
    private val tokens = mutableMapOf<String, String>()                          // token -> id
    private val traps = mutableMapOf<String, MutableMap<String, Any?>>()         // id -> trap with events
    private val trapOwners = mutableMapOf<String, MutableSet<String>>()          // trap id -> account ids
    private val cards = mutableMapOf<String, MutableMap<String, Any?>>()         // id -> detector card
    private val cardOwners = mutableMapOf<String, String>()
    private val projects = mutableMapOf<String, MutableMap<String, Any?>>()      // id -> project
    private val projectCodes = mutableMapOf<String, String>()                    // join code -> project id
    private val members = mutableMapOf<String, MutableSet<String>>()             // project id -> account ids
    private val shares = mutableMapOf<String, String>()                          // share token -> trap id
    private val usedShares = mutableSetOf<String>()                              // accepted share tokens
    val passwordResets = mutableListOf<String>()
    val gathers = mutableListOf<Map<String, Any?>>()
    /** Paths that a test has the server refuse (500), each with how many requests it refused. */
    val refused = java.util.concurrent.ConcurrentHashMap<String, Int>()
    /** Paths whose requests wait, each on a thread of its own (other requests going on), until a test opens the gate. */
    val held = java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.CountDownLatch>()

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        http.createContext("/") { exchange ->
            val gate = held[exchange.requestURI.path]
            if (gate == null) synchronized(this) { serve(exchange) } else kotlin.concurrent.thread { gate.await(); synchronized(this) { serve(exchange) } }
        }
        http.start()
    }

    override fun close() = http.stop(0)

    /** Adds a project that an account can join with [code]; returns its id. */
    fun addProject(name: String, code: String, groupNames: List<String> = emptyList()): String {
        val id = UUID.randomUUID().toString()
        projects[id] = mutableMapOf("id" to id, "name" to name, "imageUrl" to null,
            "groups" to groupNames.map { mutableMapOf("id" to UUID.randomUUID().toString(), "name" to it, "traps" to mutableListOf<Any?>()) }.toMutableList())
        projectCodes[code] = id
        members[id] = mutableSetOf()
        return id
    }

    fun account(email: String): Map<String, Any?>? = accounts.values.firstOrNull { it["email"] == email }

    fun trap(id: String): Map<String, Any?>? = traps[id]

    fun card(id: String): Map<String, Any?>? = cards[id]

    /** The store's traps, in no particular order. */
    fun traps(): List<Map<String, Any?>> = traps.values.toList()

    /** [errorCode] goes out as the x-chirp-error-code header, which the app reads to tell failures apart. */
    private class Reply(val status: Int, val body: Any?, val errorCode: String? = null)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val reply = if (refused.computeIfPresent(path) { _, n -> n + 1 } != null) Reply(500, mapOf("error" to "refused")) else try {
            route(exchange.requestMethod, path.trimEnd('/').ifEmpty { "/" }, exchange)
        } catch (e: Exception) {
            Reply(400, mapOf("error" to e.toString()))
        }
        val bytes = if (reply.body == null) ByteArray(0) else json.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        reply.errorCode?.let { exchange.responseHeaders.add("x-chirp-error-code", it) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    @Suppress("UNCHECKED_CAST")
    private fun body(exchange: HttpExchange): Map<String, Any?> {
        val text = exchange.requestBody.readBytes().decodeToString()
        return if (text.isBlank()) emptyMap() else json.fromJson(text) as Map<String, Any?>
    }

    private fun route(method: String, path: String, exchange: HttpExchange): Reply {
        val parts = path.trim('/').split('/')
        when {
            method == "POST" && path == "/login" -> return login(body(exchange))
            method == "POST" && path == "/account/create" -> return register(body(exchange))
            method == "POST" && path == "/account/request-password-reset" -> {
                val email = body(exchange)["email"] as String
                if (account(email) != null) passwordResets.add(email)
                return Reply(200, null)
            }
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val me = tokens[token] ?: return Reply(401, mapOf("error" to "not signed in"))
        val user = accounts.getValue(me)
        return when {
            method == "DELETE" && path == "/account" -> {
                accounts.remove(me); passwords.remove(me); tokens.values.removeAll { it == me }
                trapOwners.values.forEach { it.remove(me) }; members.values.forEach { it.remove(me) }
                Reply(200, null)
            }
            method == "GET" && path == "/data" -> Reply(200, mapOf(
                "user" to userJson(user),
                "detectorCards" to cards.values.filter { cardOwners[it["id"]] == me },
                // A trap in a project is the project's for its owner; one shared with [me] is personal unless a project of [me] holds it.
                "personalTraps" to traps.values.filter { val id = it["id"] as String
                    me in trapOwners[id].orEmpty() && !inProject(id, me.takeIf { trapOwners.getValue(id).first() != me }) }
                    .map { withSharer(it, me) },
                "projects" to projects.values.filter { me in members[it["id"]].orEmpty() }.map(::projectJson),
            ))
            // The signed-in account's trap list (TrapRepository.syncTraps), asked for by its id.
            method == "GET" && path == "/traps" -> if (exchange.requestURI.query?.split("&")?.contains("clientId=$me") != true) {
                Reply(403, mapOf("error" to "not this account"))
            } else {
                Reply(200, traps.values.filter { me in trapOwners[it["id"]].orEmpty() }
                    .map { mapOf("id" to it["id"], "deleted" to false, "notifyOnLowVoltage" to (it["notifyOnLowVoltage"] ?: true)) })
            }
            method == "PUT" && path == "/account" -> {
                body(exchange).forEach { (k, v) -> if (v != null) user[k] = v }
                Reply(200, userJson(user))
            }
            method == "PATCH" && path == "/account/preferences" -> {
                val b = body(exchange)
                b["showC20PromotionBanner"]?.let { user["showC20PromotionBanner"] = it }
                b["allowDiagnosticCollection"]?.let { user["diagnosticUsage"] = it }
                Reply(200, userJson(user))
            }
            method == "PATCH" && path == "/account/diagnostic-usage" -> {
                user["diagnosticUsage"] = body(exchange)["diagnosticUsage"] ?: false
                Reply(200, userJson(user))
            }
            method == "POST" && path == "/traps/create" -> {
                val trap = body(exchange).toMutableMap()
                val id = trap["id"] as String
                trap.putAll(mapOf("strikes" to mutableListOf<Any?>(), "gasChanges" to mutableListOf<Any?>(),
                    "lureChanges" to mutableListOf<Any?>(), "canEdit" to true, "sharedBy" to null))
                traps[id] = trap
                trapOwners[id] = mutableSetOf(me)
                Reply(200, null)
            }
            parts.size == 3 && parts[0] == "traps" && method == "POST" -> {
                val trap = ownTrap(parts[1], me, members = true) ?: return Reply(404, mapOf("error" to "no such trap"))
                val b = body(exchange)
                when (parts[2]) {
                    "update" -> if (b.containsKey("location")) trap["location"] = b["location"]
                                else b.forEach { (k, v) -> if (v != null) trap[k] = v }
                    "archive" -> { traps.remove(parts[1]); trapOwners.remove(parts[1]); detach(parts[1]) }
                    "change-lure" -> events(trap, "lureChanges").add(b.toMutableMap())
                    "change-gas" -> events(trap, "gasChanges").add(b.toMutableMap())
                    else -> return Reply(404, null)
                }
                Reply(200, null)
            }
            method == "POST" && parts.size == 3 && parts[0] == "strikes" && parts[2] == "update" -> {
                val strike = traps.values.filter { reaches(it, me) }
                    .flatMap { events(it, "strikes") }.firstOrNull { it["id"] == parts[1] }
                    ?: return Reply(404, mapOf("error" to "no such strike"))
                // The change is the strike's whole editable state; the app's JSON leaves out what is null.
                strike.putAll(mapOf("imageUrl" to null, "type" to null) + body(exchange))
                Reply(200, null)
            }
            method == "PUT" && path == "/gathered" -> gathered(body(exchange), me)
            method == "GET" && path == "/heatmap" -> Reply(200, traps.values.filter { reaches(it, me) && it["location"] != null }
                .map { val at = it["location"] as Map<*, *>
                    mapOf("latitude" to at["latitude"], "longitude" to at["longitude"], "strikes" to events(it, "strikes").size) })
            method == "POST" && parts.size == 3 && parts[0] == "project" && parts[1] == "join" -> {
                val id = projectCodes[parts[2]] ?: return Reply(404, mapOf("error" to "no such project"))
                members.getValue(id).add(me)
                Reply(200, mapOf("projectName" to projects.getValue(id)["name"]))
            }
            method == "POST" && parts.size == 3 && parts[0] == "project" && parts[2] == "leave" -> {
                members[parts[1]]?.remove(me) ?: return Reply(404, null)
                Reply(200, null)
            }
            method == "POST" && parts.size == 3 && parts[0] == "project" && parts[2] == "add-personal-traps" -> {
                val project = projects[parts[1]]?.takeIf { me in members[parts[1]].orEmpty() } ?: return Reply(404, null)
                val b = body(exchange)
                @Suppress("UNCHECKED_CAST")
                val groups = project["groups"] as MutableList<MutableMap<String, Any?>>
                val group = groups.firstOrNull { it["id"] == b["groupId"] } ?: groups.firstOrNull()
                    ?: return Reply(400, mapOf("error" to "project has no group"))
                for (trapId in b["trapIds"] as List<*>) {
                    val trap = ownTrap(trapId as String, me) ?: return Reply(404, null)
                    detach(trapId); trap["groupId"] = group["id"]
                    @Suppress("UNCHECKED_CAST")
                    (group["traps"] as MutableList<Any?>).add(trapId)
                }
                Reply(200, null)
            }
            method == "POST" && parts.size == 3 && parts[0] == "trap" && parts[1] == "share" -> {
                ownTrap(parts[2], me) ?: return Reply(404, null)
                val share = UUID.randomUUID().toString()
                shares[share] = parts[2]
                // The token is the invitation link, which opens the app (its manifest's https link) on the code.
                Reply(200, mapOf("token" to "https://app.torneren.nz/app/trapshare/$share"))
            }
            method == "POST" && parts.size == 4 && parts[0] == "trap" && parts[2] == "accept" -> {
                if (parts[3] in usedShares) return Reply(410, null, "TrapInvitationExpired")
                val trapId = shares[parts[3]] ?: return Reply(404, mapOf("error" to "no such invitation"))
                if (me in trapOwners.getValue(trapId)) return Reply(409, null, "AlreadyHaveTrapAccess")
                shares.remove(parts[3]); usedShares.add(parts[3])
                trapOwners.getValue(trapId).add(me)
                Reply(200, mapOf("trapId" to trapId))
            }
            method == "POST" && path == "/norlebex/create" -> {
                val id = UUID.randomUUID().toString()
                cards[id] = mutableMapOf("id" to id, "createdAt" to Instant.now().toString(), "deletedAt" to null)
                cardOwners[id] = me
                Reply(200, cards[id])
            }
            parts.size >= 2 && parts[0] == "norlebex" -> {
                val card = cards[parts[1]]?.takeIf { cardOwners[parts[1]] == me } ?: return Reply(404, null)
                when {
                    method == "POST" && parts.getOrNull(2) == "reset" -> card["createdAt"] = Instant.now().toString()
                    method == "DELETE" && parts.size == 2 -> card["deletedAt"] = Instant.now().toString()
                    else -> return Reply(404, null)
                }
                Reply(200, card)
            }
            else -> Reply(404, mapOf("error" to "no such endpoint"))
        }
    }

    private fun login(b: Map<String, Any?>): Reply {
        val user = account(b["email"] as String)
        if (user == null || passwords[user["id"]] != b["password"]) return Reply(401, mapOf("error" to "wrong email or password"))
        return session(user)
    }

    private fun register(b: Map<String, Any?>): Reply {
        val email = b["email"] as String
        if (account(email) != null) return Reply(409, mapOf("error" to "account exists"))
        val id = UUID.randomUUID().toString()
        accounts[id] = mutableMapOf("id" to id, "name" to b["name"], "email" to email, "role" to "user",
            "pushId" to UUID.randomUUID().toString(), "createdAt" to Instant.now().toString(), "disabledAt" to null,
            "locale" to b["locale"], "countryCode" to b["countryCode"], "diagnosticUsage" to false,
            "showC20PromotionBanner" to false, "receiveMarketing" to b["receiveMarketing"])
        passwords[id] = b["password"] as String
        return session(accounts.getValue(id))
    }

    private fun session(user: Map<String, Any?>): Reply {
        val token = UUID.randomUUID().toString()
        tokens[token] = user["id"] as String
        return Reply(200, mapOf("sessionToken" to token, "user" to userJson(user)))
    }

    private fun userJson(user: Map<String, Any?>) =
        user.filterKeys { it !in setOf("countryCode", "receiveMarketing") } + ("password" to null)

    /** A gather reports what a trap device held: its strikes are added to the trap with that serial (the account's, or its project's). */
    private fun gathered(b: Map<String, Any?>, me: String): Reply {
        gathers.add(b)
        val trap = traps.values.firstOrNull { reaches(it, me) &&
            (it["id"] == b["trapId"] || (it["serial"] as Number).toLong() == (b["trapSerial"] as Number).toLong()) }
        if (trap != null) {
            val strikes = events(trap, "strikes")
            for (strike in b["strikes"] as List<*>) {
                @Suppress("UNCHECKED_CAST")
                strike as Map<String, Any?>
                if (strikes.none { it["id"] == strike["id"] }) strikes.add(strike.toMutableMap())
            }
            b["firmwareVersion"]?.let { trap["firmwareVersion"] = it }
            b["batteryInternalResistance"]?.let { trap["batteryInternalResistance"] = it }
            trap["lastSynced"] = b["gatheredAt"]
        }
        return Reply(200, mapOf("trapId" to trap?.get("id")))
    }

    @Suppress("UNCHECKED_CAST")
    private fun events(trap: Map<String, Any?>, name: String) = trap[name] as MutableList<MutableMap<String, Any?>>

    /**
     * A trap that [me] owns (or, with [members], that a project of [me] holds: its members change it, as /data's canEdit
     * says); one shared with [me] can be read but not changed.
     */
    private fun ownTrap(id: String, me: String, members: Boolean = false) =
        traps[id]?.takeIf { trapOwners[id]?.firstOrNull() == me || members && inProject(id, me) }

    /** Whether [me] owns the trap, has it shared, or is in a project that holds it. */
    private fun reaches(trap: Map<String, Any?>, me: String) =
        me in trapOwners[trap["id"]].orEmpty() || inProject(trap["id"] as String, me)

    private fun withSharer(trap: Map<String, Any?>, me: String): Map<String, Any?> {
        val owner = trapOwners[trap["id"]].orEmpty().first()
        return if (owner == me) trap else trap + mapOf("sharedBy" to accounts[owner]?.get("name"), "canEdit" to false, "groupId" to null)
    }

    /** Whether a project (one that [member] belongs to, when given) holds the trap. */
    private fun inProject(trapId: String, member: String? = null) = projects.values.any { p ->
        (member == null || member in members[p["id"]].orEmpty()) && (p["groups"] as List<*>).any { (((it as Map<*, *>)["traps"]) as List<*>).contains(trapId) } }

    private fun detach(trapId: String) = projects.values.forEach { p ->
        @Suppress("UNCHECKED_CAST")
        (p["groups"] as List<MutableMap<String, Any?>>).forEach { (it["traps"] as MutableList<Any?>).remove(trapId) } }

    /** A project with its groups' traps, each with its strikes, gas and lure changes (as the app reads a group's traps). */
    @Suppress("UNCHECKED_CAST")
    private fun projectJson(p: Map<String, Any?>) = p + ("groups" to (p["groups"] as List<Map<String, Any?>>).map { g ->
        g + ("traps" to (g["traps"] as List<String>).mapNotNull { traps[it] }) })
}
