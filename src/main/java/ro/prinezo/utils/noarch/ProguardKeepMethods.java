package ro.prinezo.utils.noarch;

/** Marks a class whose methods the obfuscator keeps. */
public interface ProguardKeepMethods
{
}
