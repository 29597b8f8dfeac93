package com.garlevan.videomaker.Utills;

import androidx.core.content.FileProvider;

/**
 * Declares nothing of its own, so all behaviour comes from FileProvider.
 */
public class EasyFileProvider extends FileProvider {
}
