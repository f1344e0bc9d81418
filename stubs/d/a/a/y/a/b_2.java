// Compile-time name-layer stand-in for com.badlogic.gdx.scenes.scene2d.Actor; its bodies never run and the build drops it.
package d.a.a.y.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.Array;
import namelayer.Real;

@Real("com.badlogic.gdx.scenes.scene2d.Actor")
public class b_2 {
    @Real("draw")
    public void V(Batch batch, float parentAlpha) {
    }

    @Real("draw")
    public void V(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
    }

    @Real("getColor")
    public d.a.a.v.b_2 n() {
        return null;
    }

    @Real("setColor")
    public void p(d.a.a.v.b_2 color) {
    }

    @Real("setColor")
    public void I(float r, float g, float b, float a) {
    }

    @Real("addAction")
    public void N(a action) {
    }

    @Real("addListener")
    public boolean P(d_2 listener) {
        return false;
    }

    @Real("removeListener")
    public boolean D0(d_2 listener) {
        return false;
    }

    @Real("clearActions")
    public void R() {
    }

    @Real("getActions")
    public Array<a> Z() {
        return null;
    }

    @Real("getHeight")
    public float b0() {
        return 0;
    }

    @Real("getName")
    public String c0() {
        return null;
    }

    @Real("getOriginX")
    public float d0() {
        return 0;
    }

    @Real("getOriginY")
    public float e0() {
        return 0;
    }

    @Real("getParent")
    public e_2 f0() {
        return null;
    }

    @Real("getRotation")
    public float g0() {
        return 0;
    }

    @Real("getScaleX")
    public float h0() {
        return 0;
    }

    @Real("getScaleY")
    public float i0() {
        return 0;
    }

    @Real("getStage")
    public h_2 j0() {
        return null;
    }

    @Real("getWidth")
    public float l0() {
        return 0;
    }

    @Real("getX")
    public float m0() {
        return 0;
    }

    @Real("getY")
    public float o0() {
        return 0;
    }

    @Real("getZIndex")
    public int q0() {
        return 0;
    }

    @Real("isVisible")
    public boolean t0() {
        return false;
    }

    @Real("localToActorCoordinates")
    public Vector2 u0(b_2 actor, Vector2 local) {
        return null;
    }

    @Real("localToActorCoordinates")
    public l u0(b_2 actor, l local) {
        return null;
    }

    @Real("localToStageCoordinates")
    public Vector2 x0(Vector2 local) {
        return null;
    }

    @Real("localToStageCoordinates")
    public l x0(l local) {
        return null;
    }

    @Real("remove")
    public boolean C0() {
        return false;
    }

    @Real("setHeight")
    public void I0(float height) {
    }

    @Real("setName")
    public void J0(String name) {
    }

    @Real("setOrigin")
    public void K0(float originX, float originY) {
    }

    @Real("setOrigin")
    public void L0(int alignment) {
    }

    @Real("setOriginX")
    public void M0(float originX) {
    }

    @Real("setOriginY")
    public void N0(float originY) {
    }

    @Real("setPosition")
    public void P0(float x, float y) {
    }

    @Real("setPosition")
    public void Q0(float x, float y, int alignment) {
    }

    @Real("setRotation")
    public void R0(float degrees) {
    }

    @Real("setScale")
    public void S0(float scaleXY) {
    }

    @Real("setScale")
    public void T0(float scaleX, float scaleY) {
    }

    @Real("setScaleX")
    public void U0(float scaleX) {
    }

    @Real("setScaleY")
    public void V0(float scaleY) {
    }

    @Real("setSize")
    public void W0(float width, float height) {
    }

    @Real("setTouchable")
    public void Y0(i_2 touchable) {
    }

    @Real("setVisible")
    public void Z0(boolean visible) {
    }

    @Real("setWidth")
    public void a1(float width) {
    }

    @Real("setX")
    public void b1(float x) {
    }

    @Real("setY")
    public void c1(float y) {
    }

    @Real("setZIndex")
    public boolean d1(int index) {
        return false;
    }
}
