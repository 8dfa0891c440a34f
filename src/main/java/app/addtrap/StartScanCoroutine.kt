/*
 * Runs the add-trap scan. Status becomes Scanning when collection starts, and the first scan
 * result is taken. That device is then either recorded as already activated, or marked Activating
 * and connected to on the IO dispatcher.
 */
package app.addtrap

import app.connect.ConnectedCallback
import app.device.ConnectDeviceJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class StartScanCoroutine(private val viewModel: AddTrapViewModel2, private val collector: DeviceRefresher) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(p1: CoroutineScope) {
    Timber.i("DeviceManager: Starting add trap scan.")
          // Results repeating the previous serial are dropped, and the filter passes everything.
          // first() suspends until one result arrives, then stops collecting the scan flow.
          val value = viewModel.deviceManager.startScanFlow()
              .distinctUntilChangedBy({ result -> result.serial })
              .filter({ result ->
                true }
                )
              .onStart({
                      viewModel.status.value = StatusRecord.Scanning
                    }
                  )
              .first()
          // An already activated device is not connected again: loading is set and its serial is
          // put into the name input.
          if (value.isDeviceActivated) {
            Timber.i("Scan already activated device with serial ${value.serial}")
            viewModel.loading.value = true
            viewModel.nameInput.value = value.serial
            return
          }

          viewModel.status.value = StatusRecord.Activating
          // ConnectDeviceJob runs as the block on Dispatchers.IO, with a ConnectedCallback tied to
          // the view model and the collector.
          withContext(Dispatchers.IO,
            ConnectDeviceJob(value, viewModel.deviceManager, true, ConnectedCallback(viewModel, collector)))
  }
}
