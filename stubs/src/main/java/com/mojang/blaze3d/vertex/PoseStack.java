// Stand-in for the host (Blaze3D of Minecraft 1.20.1): a stack of transforms, computed with JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.add(new Pose(new Matrix4f(poses.getLast().f_85852_)));
    }

    public void m_85849_() {
        poses.removeLast();
    }

    public void m_252880_(float x, float y, float z) {
        poses.getLast().f_85852_.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        poses.getLast().f_85852_.scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        poses.getLast().f_85852_.rotate(rotation);
    }

    public void m_252931_(Matrix4f matrix) {
        poses.getLast().f_85852_.mul(matrix);
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public static final class Pose {
        final Matrix4f f_85852_;

        Pose(Matrix4f pose) {
            f_85852_ = pose;
        }

        public Matrix4f m_252922_() {
            return f_85852_;
        }

        /**
         * Computed anew per call; the real Pose returns a stored normal matrix, so edits here are
         * lost.
         */
        public Matrix3f m_252943_() {
            return new Matrix3f(f_85852_).invert().transpose();
        }
    }
}
