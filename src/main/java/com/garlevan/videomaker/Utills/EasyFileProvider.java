package com.garlevan.videomaker.Utills;

import f0.b_2;

/**
 * Declares nothing of its own, so all behaviour comes from b_2.
 */
public class EasyFileProvider extends b_2 {
}
