package app.di

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.l0_2
import app.crash.CrashReporter
import app.support.RemoteApi
import app.traps2.DataSyncService
import java.util.Locale
import java.util.UUID

class WorkInfoViewModel(
    k: DataSyncService,
    c: CrashReporter,
    g: RemoteApi
) : ViewModel() {
    val workInfos: MutableLiveData<Any?>

    init {
        val ids = ArrayList<UUID>()
        val tags = ArrayList<String>()
        val names = ArrayList<String>()
        val states = ArrayList<e4.F_2>()
        // Only unique names are added, so ids, tags and states stay empty and their clauses below
        // are skipped.
        names.addAll(g.z as List<String>)
        // A query with no filter at all is rejected, because it would match every row of workspec.
        if (ids.isEmpty() && names.isEmpty() && tags.isEmpty() && states.isEmpty()) {
            throw IllegalArgumentException("Must specify ids, uniqueNames, tags or states when building a WorkQuery")
        }
        val workManager = g.workScheduler as f4.t_2
        val dao = workManager.c.u()
        val args = ArrayList<Any>()
        val sb = StringBuilder("SELECT * FROM workspec")
        // The first clause that is appended uses WHERE and every later one uses AND.
        var combinator = " WHERE"
        if (!states.isEmpty()) {
            // The capacity hint of 10 is used when the collection size is unknown.
            val statesAsInts = ArrayList<Int>(Y9.n_2.T0(states, 10))
            for (state in states) {
                statesAsInts.add(Zc.o_2.b0(state))
            }
            sb.append(" WHERE state IN (")
            // Appends one placeholder per value. Values go into args in the same order as their
            // placeholders, so appending args in any other order would bind them to the wrong
            // clause.
            k6.b_2.n(sb, statesAsInts.size)
            sb.append(")")
            args.addAll(statesAsInts)
            combinator = " AND"
        }
        if (!ids.isEmpty()) {
            val idsAsStrings = ArrayList<String>(Y9.n_2.T0(ids, 10))
            for (id in ids) {
                idsAsStrings.add(id.toString())
            }
            sb.append(combinator + " id IN (")
            k6.b_2.n(sb, ids.size)
            sb.append(")")
            args.addAll(idsAsStrings)
            combinator = " AND"
        }
        if (!tags.isEmpty()) {
            sb.append(
                combinator + " id IN (SELECT work_spec_id FROM worktag WHERE tag IN (")
            k6.b_2.n(sb, tags.size)
            sb.append("))")
            args.addAll(tags)
            combinator = " AND"
        }
        // With two names this gives "SELECT * FROM workspec WHERE id IN (SELECT work_spec_id FROM
        // workname WHERE name IN (?,?));".
        if (!names.isEmpty()) {
            sb.append(
                combinator + " id IN (SELECT work_spec_id FROM workname WHERE name IN (")
            k6.b_2.n(sb, names.size)
            sb.append("))")
            args.addAll(names)
        }
        sb.append(";")
        val query = P.u_2(sb.toString(), args.toTypedArray())

        val db = (dao.x as O3.u_2).e
        val resolvedTables = db.d(arrayOf("WorkTag", "WorkProgress", "WorkSpec"))
        val callable = jc.f_2(19, dao, query)
        // Each resolved table must be known to the database, otherwise IllegalArgumentException is
        // thrown before any observation starts.
        for (tableName in resolvedTables) {
            if (!db.d.containsKey(tableName.lowercase(Locale.US))) {
                throw IllegalArgumentException("There is no table with name $tableName")
            }
        }
        val enqueuedWorkLiveData = db.j
        val liveData1 =
            O3.A_2(enqueuedWorkLiveData.x as O3.u_2, enqueuedWorkLiveData, callable, resolvedTables)
        // The same lock object is handed to the source observer built just after this line.
        val lock = Any()
        val mediatorLiveData = MediatorLiveData<Any?>()
        mediatorLiveData.addSource(liveData1, o4.i(workManager.d, lock, n4.o_2.y_3, mediatorLiveData))
        l0_2.n(mediatorLiveData, SharedLambdas.workInfoListTransform)
        workInfos = MutableLiveData<Any?>(fd.n_2.a)


        l0_2.n(workInfos, SharedLambdas.workInfosTransform)

    }
}
