package com.norrono.zhongjinwang.view.flash;

/**
 * 快讯（全部）。Stand-in: its content lies outside this program, so it shows what FlashFragment shows.
 */
public class FlashFragmentWhole extends FlashFragment {
}
