/*
 * Runs an on-screen time keypad in CutNewFragment for typing a cut start or end time into seven
 * digit cells, numbered 1 to 7: two for hours, two for minutes, two for seconds and one sub-second
 * cell. showKey fills the cells from a millisecond value and picks a starting cell, clickKeyboard
 * wires the cells and keys, and stringToFloatTime reads the cells back into milliseconds. The
 * state they share is isSelectP, the index of the highlighted cell, which the digit and delete
 * keys read and move through checkSelectTime. All of these call requireView, so they need the
 * fragment's view to exist.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.cut.cutnew.viewpager.CutViewPagerAdapter
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

/**
 * Moves the highlight to the cell at index isSelect by resetting all seven cells to white and then
 * painting the matching one with the primary color. An index of 8 or more is ignored, so isSelectP
 * and the highlight stay where they are. This is what keeps typing on the last cell, because a key
 * press there asks for cell 8.
 */
fun CutNewFragment.checkSelectTime(isSelect: Int) {
    if (isSelect < 8) {
        isSelectP = isSelect
        requireView().findViewById<TextView>(R.id.tvHourLeft)
            .setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tvHourRight)
            .setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tvMinuteLeft)
            .setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tvMinuteRight)
            .setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tvSecLeft)
            .setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tvSecRight)
            .setBackgroundResource(R.color.white)
        requireView().findViewById<TextView>(R.id.tvMSec)
            .setBackgroundResource(R.color.white)
        // Only 1 to 7 map to a cell. Any other value below 8 is still stored but leaves every cell
        // white.
        when (isSelect) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tvHourLeft)
                    .setBackgroundResource(R.color.color_primary)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tvHourRight)
                    .setBackgroundResource(R.color.color_primary)
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tvMinuteLeft)
                    .setBackgroundResource(R.color.color_primary)
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tvMinuteRight)
                    .setBackgroundResource(R.color.color_primary)
            }
            5 -> {
                requireView().findViewById<TextView>(R.id.tvSecLeft)
                    .setBackgroundResource(R.color.color_primary)
            }
            6 -> {
                requireView().findViewById<TextView>(R.id.tvSecRight)
                    .setBackgroundResource(R.color.color_primary)
            }
            7 -> {
                requireView().findViewById<TextView>(R.id.tvMSec).setBackgroundResource(
                    R.color.color_primary
                )
            }
            else -> Unit
        }
    }
}

/**
 * Writes one digit into the cell at the given index. An index outside 1 to 7 writes nothing.
 */
fun CutNewFragment.setText(isSelect: Int, number: String) {
    when (isSelect) {
        1 -> {
            requireView().findViewById<TextView>(R.id.tvHourLeft).text = number
        }
        2 -> {
            requireView().findViewById<TextView>(R.id.tvHourRight).text = number
        }
        3 -> {
            requireView().findViewById<TextView>(R.id.tvMinuteLeft).text = number
        }
        4 -> {
            requireView().findViewById<TextView>(R.id.tvMinuteRight).text = number
        }
        5 -> {
            requireView().findViewById<TextView>(R.id.tvSecLeft).text = number
        }
        6 -> {
            requireView().findViewById<TextView>(R.id.tvSecRight).text = number
        }
        7 -> {
            requireView().findViewById<TextView>(R.id.tvMSec).text = number
        }
        else -> Unit
    }
}

/**
 * Installs every keypad listener. Tapping a cell only selects it, while the keys change cell text.
 */
fun CutNewFragment.clickKeyboard() {
    requireView().findViewById<TextView>(R.id.tvHourLeft).setOnClickListener {
        checkSelectTime(1)
    }
    requireView().findViewById<TextView>(R.id.tvHourRight).setOnClickListener {
        checkSelectTime(2)
    }
    requireView().findViewById<TextView>(R.id.tvMinuteLeft).setOnClickListener {
        checkSelectTime(3)
    }
    requireView().findViewById<TextView>(R.id.tvMinuteRight).setOnClickListener {
        checkSelectTime(4)
    }
    requireView().findViewById<TextView>(R.id.tvSecLeft).setOnClickListener {
        checkSelectTime(5)
    }
    requireView().findViewById<TextView>(R.id.tvSecRight).setOnClickListener {
        checkSelectTime(6)
    }
    requireView().findViewById<TextView>(R.id.tvMSec).setOnClickListener {
        checkSelectTime(7)
    }
    // Each digit key writes into the selected cell and then asks for the next one, so typing
    // 1234567 from cell 1 fills HH:MM:SS and the last cell from left to right. On cell 7 the
    // request for 8 is dropped, so further digits overwrite cell 7.
    requireView().findViewById<TextView>(R.id.tv1).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "1")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv2).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "2")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv3).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "3")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv4).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "4")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv5).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "5")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv6).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "6")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv7).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "7")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv8).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "8")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv9).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "9")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<TextView>(R.id.tv0).setPreventDoubleClickScaleView(500L) {
        setText(isSelectP, "0")
        checkSelectTime(isSelectP + 1)
    }
    requireView().findViewById<LinearLayout>(R.id.ivDelete).setPreventDoubleClickScaleView(
        500L
    ) {
        // Delete resets the current cell to 0, not the previous one, and then steps back one cell.
        // On cell 1 it resets the cell but stays there.
        setText(isSelectP, "0")
        if (isSelectP > 1) {
            checkSelectTime(isSelectP - 1)
        }
    }
    // Cancel only hides the keypad and leaves the adapter's times untouched.
    requireView().findViewById<TextView>(R.id.tvCancel).setPreventDoubleClickScaleView {
        requireView().findViewById<ConstraintLayout>(R.id.keyboard).visibility = View.INVISIBLE
    }
    // Done rebinds only the detail page, with a payload so it keeps its holder; the simple page keeps
    // its parts.
    requireView().findViewById<TextView>(R.id.tvDone).setPreventDoubleClickScaleView {
        // Nothing happens when adapterCut is null. A typeTime of 0 checks and stores the value as
        // the start; any other value stores it as the end.
        adapterCut?.let { adapter ->
            if (adapter.typeTime == 0) {
                // A start must be at least 1000 ms before the current end. With timeEndMs at
                // 10000, an entry of 9000 is accepted, while 9001 shows the toast and the keypad
                // stays open.
                if (stringToFloatTime() > adapter.timeEndMs - 1000) {
                    view?.showToastInfo(resources.getString(R.string.start_point_over_end_point))
                } else {
                    adapter.timeStarMs = stringToFloatTime().toFloat()
                    adapter.notifyItemChanged(1, CutViewPagerAdapter.InfoMessageChanged())
                    requireView().findViewById<ConstraintLayout>(R.id.keyboard).visibility = View.INVISIBLE
                }
            } else {
                // An end must be at least 1000 ms after timeStarMs and no later than the project
                // duration. Both failures show the same toast and leave the keypad open.
                if (stringToFloatTime() - adapter.timeStarMs < 1000 || stringToFloatTime() > projectFull!!.project.duration) {
                    view?.showToastInfo(resources.getString(R.string.end_point_is_before_start_point))
                } else {
                    adapter.timeEndMs = stringToFloatTime().toFloat()
                    adapter.notifyItemChanged(1, CutViewPagerAdapter.InfoMessageChanged())
                    requireView().findViewById<ConstraintLayout>(R.id.keyboard).visibility = View.INVISIBLE
                }
            }
        }
    }

}

/**
 * Opens the keypad for a time in milliseconds, labels it start or end, and splits the value into
 * the digit cells. The selection lands on the first nonzero leading digit, so typing starts there.
 */
fun CutNewFragment.showKey(time: Float, isStart: Boolean) {
    checkSelectTime(1)
    requireView().findViewById<ConstraintLayout>(R.id.keyboard).visibility = View.VISIBLE
    if (isStart) {
        requireView().findViewById<TextView>(R.id.tvStartOrEnd).text = resources.getText(R.string.start)
    } else {
        requireView().findViewById<TextView>(R.id.tvStartOrEnd).text = resources.getText(R.string.end)
    }
    //hours
    val hours = (time / 3600000).toInt()
    // Under 10 hours the left hour cell is 0. The right hour cell is selected only when the hour
    // count is nonzero; otherwise cell 1 stays selected from the first call.
    if (hours < 10) {
        requireView().findViewById<TextView>(R.id.tvHourLeft).text = "0"
        requireView().findViewById<TextView>(R.id.tvHourRight).text = hours.toString()
        if (hours > 0) checkSelectTime(2)
    } else {
        requireView().findViewById<TextView>(R.id.tvHourLeft).text = (hours / 10).toString()
        requireView().findViewById<TextView>(R.id.tvHourRight).text = (hours % 10).toString()
        checkSelectTime(1)
    }
    // Minutes are what is left after removing whole hours, truncated. For 83500 ms this gives 1,
    // and since hours is 0, cell 4 becomes selected.
    val minute = ((time - hours * 60 * 60 * 1000) / (1000 * 60)).toInt()
    if (minute < 10) {
        requireView().findViewById<TextView>(R.id.tvMinuteLeft).text = "0"
        requireView().findViewById<TextView>(R.id.tvMinuteRight).text = minute.toString()
        if (hours == 0 && minute > 0) checkSelectTime(4)
    } else {
        requireView().findViewById<TextView>(R.id.tvMinuteLeft).text = (minute / 10).toString()
        requireView().findViewById<TextView>(R.id.tvMinuteRight).text = (minute % 10).toString()
        if (hours == 0) checkSelectTime(3)
    }
    // Seconds are what remains, truncated: for 83500 ms, (83500 - 60000) / 1000 gives 23. Each
    // unit moves the selection only when every larger unit is zero, so for 83500 ms cell 4 stays
    // selected.
    val second = ((time - hours * 60 * 60 * 1000 - minute * 60 * 1000) / 1000).toInt()
    if (second < 10) {
        requireView().findViewById<TextView>(R.id.tvSecLeft).text = "0"
        requireView().findViewById<TextView>(R.id.tvSecRight).text = second.toString()
        if (hours == 0 && minute == 0 && second > 0) checkSelectTime(6)
    } else {
        requireView().findViewById<TextView>(R.id.tvSecLeft).text = (second / 10).toString()
        requireView().findViewById<TextView>(R.id.tvSecRight).text = (second % 10).toString()
        if (hours == 0 && minute == 0) checkSelectTime(5)
    }

    // The sub-second cell takes whatever TimeUtils.millisToTick returns, and stringToFloatTime
    // reads that cell back as a count of 100 ms.
    requireView().findViewById<TextView>(R.id.tvMSec).text = TimeUtils.millisToTick(time.toLong())
}

/**
 * Rebuilds milliseconds from two-digit hours, minutes and seconds plus the last cell times 100.
 * For example, 00:01:23 with 5 in the last cell gives 60000 + 23000 + 500 = 83500. Each cell is
 * parsed with toLong, so cell text that is not a number throws NumberFormatException. The result
 * is a Long, which the Done handler converts to Float before storing it.
 */
fun CutNewFragment.stringToFloatTime(): Long {
    return (requireView().findViewById<TextView>(R.id.tvHourLeft).text.toString().toLong() * 10 + requireView().findViewById<TextView>(
        R.id.tvHourRight
    ).text.toString()
        .toLong()) * (60 * 60 * 1000) + (requireView().findViewById<TextView>(R.id.tvMinuteLeft).text.toString()
        .toLong() * 10 + requireView().findViewById<TextView>(R.id.tvMinuteRight).text.toString()
        .toLong()) * (1000 * 60) + (requireView().findViewById<TextView>(R.id.tvSecLeft).text.toString()
        .toLong() * 10 + requireView().findViewById<TextView>(R.id.tvSecRight).text.toString()
        .toLong()) * 1000 + requireView().findViewById<TextView>(R.id.tvMSec).text.toString()
        .toLong() * 100
}
