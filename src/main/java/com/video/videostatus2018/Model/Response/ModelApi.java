/*
 * An empty class with no fields, methods or declared constructor.
 */
package com.video.videostatus2018.Model.Response;

public class ModelApi {}
