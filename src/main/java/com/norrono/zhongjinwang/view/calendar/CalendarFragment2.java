package com.norrono.zhongjinwang.view.calendar;

/**
 * 财经日历2。Stand-in: its content lies outside this program, so it shows what CalendarFragment shows.
 */
public class CalendarFragment2 extends CalendarFragment {
}
