// Stand-in for the Nexage mediation adapter (com.google.ads.mediation.nexage.NexageAdapter): only its class is named.
package com.google.ads.mediation.nexage;

public final class NexageAdapter
{
}
