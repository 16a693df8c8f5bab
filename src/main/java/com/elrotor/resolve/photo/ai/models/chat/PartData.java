package com.elrotor.resolve.photo.ai.models.chat;

/**
 * One part of a chat Message. Nothing reads or writes its fields yet.
 */
public class PartData {
}
