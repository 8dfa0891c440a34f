package app.di

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import app.crash.CrashReporter
import app.support.RemoteApi
import app.traps2.DataSyncService
import nz.torneren.ui.util.model.SaveState

class WorkInfoViewModel(
    k: DataSyncService,
    c: CrashReporter,
    g: RemoteApi
) : ViewModel() {
    val workInfos: MutableLiveData<Any?>

    init {
        // Only the unique work name is queried, so WorkQuery's ids, tags and states stay empty;
        // WorkManager reads "SELECT * FROM workspec WHERE id IN (SELECT work_spec_id FROM workname
        // WHERE name IN (?));" and re-runs it whenever WorkTag, WorkProgress or WorkSpec change.
        val mediatorLiveData = g.workScheduler.getWorkInfosLiveData(WorkQuery.fromUniqueWorkNames(listOf(g.workName)))
        val running = mediatorLiveData.map { infos -> infos.any { it.state == WorkInfo.State.RUNNING } }
        workInfos = MediatorLiveData<Any?>(SaveState.Idle).apply { addSource(running) { value = if (it) SaveState.Loading else SaveState.Idle } }


        workInfos.map { state -> SaveState.active(state as SaveState) }

    }
}
