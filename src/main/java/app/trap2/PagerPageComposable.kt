/*
 * Renders two pages of a pager. The first page shows a title and two buttons: one scrolls to the
 * second page and the other starts an activity. The second page lets the user pick a date in a
 * dialog, shows that date, and hands it to a callback. Both pages read state holders passed in by
 * the caller, so the dialog flag and the selected date persist across recompositions as long as
 * the caller keeps the same instances. On confirm, the date moves from the picker state into
 * selectedDate, and from there to the display row and the primary button.
 */
package app.trap2

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppButton
import app.ui.theme.AppColors
import app.ui.theme.AppTypography
import app.ui.theme.ButtonStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * The two MutableState values and the DatePickerState are shared with the caller, so writes made
 * here are visible wherever the caller reads them.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class PagerPageComposable(
    private val firstTitle: String,
    private val firstSubtitle: String,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val nextLabel: String,
    private val appContext: Context,
    private val launchIntent: Intent,
    private val body: String,
    private val secondTitle: String,
    private val secondSubtitle: String,
    private val showDatePicker: MutableState<Boolean>,
    private val datePickerState: DatePickerState,
    private val selectedDate: MutableState<Date>,
    private val onClick: Function1<Date, Unit>,
    private val linkIntent: Intent,
    private val refreshLabel: String
) {
    /**
     * The pager calls this once per page. Only indexes 0 and 1 draw content, and any other index
     * draws nothing. The two styles are read once here and passed down, so both pages use the same
     * pair.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        val secondaryStyle = ButtonStyle.secondary
        val primaryStyle = ButtonStyle.primary

        when (page) {
            0 -> PageOne(secondaryStyle, primaryStyle)
            1 -> PageTwo(secondaryStyle, primaryStyle)
            else -> Unit
        }
    }

    @Composable
    private fun PageOne(
        secondaryStyle: ButtonStyle,
        primaryStyle: ButtonStyle
    ) {
        // The outer column spaces the header block and the button block 30dp apart.
        Column(verticalArrangement = Arrangement.spacedBy(30.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = firstTitle, color = Color.Black, style = AppTypography.title)
                    Text(
                        text = firstSubtitle,
                        color = AppColors.subtitle,
                        textAlign = TextAlign.Center,
                        style = AppTypography.body
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Scrolling is launched in the caller's scope because animateScrollToPage suspends
                // and a click handler is not a coroutine.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { scope.launch { pagerState.animateScrollToPage(1) } },
                    style = primaryStyle
                ) {
                    Text(text = nextLabel)
                }
                // Starts the same launchIntent as the matching secondary button on page two.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { appContext.startActivity(launchIntent) },
                    style = secondaryStyle
                ) {
                    Text(text = body)
                }
            }
        }
    }

    @Composable
    private fun PageTwo(
        secondaryStyle: ButtonStyle,
        primaryStyle: ButtonStyle
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(30.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = secondTitle, color = Color.Black, style = AppTypography.title)
                Text(
                    text = secondSubtitle,
                    color = AppColors.subtitle,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body
                )
            }
            // The dialog exists only while this flag is true. The row below sets it, and both
            // dialog buttons clear it. The dismiss request does nothing, so tapping outside leaves
            // the dialog open.
            if (showDatePicker.value) {
                DatePickerDialog(
                    onDismissRequest = {},
                    confirmButton = {
                        TextButton(onClick = {
                            datePickerState.selectedDateMillis?.let {
                                // The picker reports the chosen day as UTC midnight in millis.
                                // Taking the LocalDate in UTC, then the start of that day in the
                                // system zone, keeps the same calendar day. In a zone at UTC-5,
                                // reading the millis directly would give the previous evening, one
                                // day early. With no selection, the old date stays and the dialog
                                // still closes.
                                selectedDate.value = Date.from(
                                    Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                                        .atStartOfDay(ZoneId.systemDefault()).toInstant()
                                )
                            }
                            showDatePicker.value = false
                        }) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showDatePicker.value = false }) {
                            Text(text = stringResource(android.R.string.cancel))
                        }
                    }
                ) {
                    // Reads and writes the shared datePickerState, so the selection made here is
                    // exactly what the confirm button reads.
                    DatePicker(state = datePickerState)
                }
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                // The whole bordered row is the tap target that opens the dialog. clip comes
                // before clickable so the press ripple keeps the rounded corners, and padding
                // comes after so the inner space is clickable too.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, AppColors.border, RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .clickable { showDatePicker.value = true }
                        .padding(15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Formats in the system zone, the same zone used when storing, so the shown
                    // day matches the picked one. The pattern gives the day number, the short
                    // month name and a four-digit year in the default locale.
                    val dateString = selectedDate.value
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDateTime()
                        .format(DateTimeFormatter.ofPattern("d MMM uuuu", Locale.getDefault()))
                    Text(text = stringResource(2132018274), style = AppTypography.body)
                    Text(text = dateString, color = AppColors.accent, style = AppTypography.label)
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Passes selectedDate as it is at click time, which is whatever the caller
                // initialised it with until the user confirms a pick.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onClick(selectedDate.value) },
                    style = primaryStyle
                ) {
                    ConfirmButtonLabel()
                }
                // Starts the same launchIntent as the secondary button on page one.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { appContext.startActivity(launchIntent) },
                    style = secondaryStyle
                ) {
                    Text(text = body)
                }
                // The text-styled third button opens linkIntent rather than launchIntent.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { appContext.startActivity(linkIntent) },
                    style = ButtonStyle.text
                ) {
                    Text(text = refreshLabel)
                }
            }
        }
    }
}
